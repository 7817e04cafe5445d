/*
 * Builds the main menu: a full-screen two-column grid of six categories (four quizzes and two
 * reference tables), each shown with an icon, a saved progress value and a completion flag, plus a
 * Unity Ads banner and a menu button that opens SettingsActivity. onCreate hides the status bar,
 * then initiate reads the ad settings and loads the saved quiz state through the helper classes,
 * handing four parallel lists to MainMenuAdapter. LoadBannerAd comes last because it uses the ad
 * fields that initiate sets. Progress and completion are read only here, during onCreate.
 */
package com.selneren.nbaquiz;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.nbaquiz.adapter.MainMenuAdapter;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.MVPQuizHelper;
import com.selneren.nbaquiz.helper.NBAQuizHelper;
import com.selneren.nbaquiz.helper.TeamQuizHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

public class MainMenuActivity extends AppCompatActivity {
    String GameID, BannerID, InterID;
    LinearLayout banner_ad;
    Boolean TestMode;
    /**
     * categories, images, progresses and completion are parallel lists: index i of each describes
     * the same grid entry, so all four must have the same size and order.
     */
    private List<String> categories;
    private List<Integer> images;
    private List<Integer> progresses;
    private List<Boolean> completion;
    private RecyclerView rViewCategorySelect;
    private MainMenuAdapter mainMenuAdapter;
    ImageView imageViewMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        //Hide the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            // A null controller means the status bar is not hidden on this path.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        initiate();
        LoadBannerAd();
    }
    public void initiate() {
        banner_ad = findViewById(R.id.banner_ad);

        // Stored in fields so LoadBannerAd can read them after initiate finishes.
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        rViewCategorySelect = findViewById(R.id.rViewCategorySelect);
        imageViewMenu = findViewById(R.id.imageViewMenu);
        categories = new ArrayList<>();
        images = new ArrayList<>();
        progresses = new ArrayList<>();
        completion = new ArrayList<>();

        // Icon order matches the category names below: easy team quiz, hard team quiz, NBA quiz,
        // MVP quiz, teams table, MVP table.
        images.add(R.drawable.team_image_quiz_icon);
        images.add(R.drawable.team_word_quiz_icon);
        images.add(R.drawable.nba_quiz_icon);
        images.add(R.drawable.mvp_quiz_icon);
        images.add(R.drawable.nba_teams_table_icon);
        images.add(R.drawable.mvp_table_icon);

        categories.add("Teams Quiz(Easy)");
        categories.add("Teams Quiz(Hard)");
        categories.add("NBA Quiz");
        categories.add("MVP Quiz");
        categories.add("NBA Teams");
        categories.add("NBA MVPs");

        // The first four entries take their saved progress from the helper classes; the two table
        // entries get a fixed 0.
        progresses.add(TeamQuizHelper.LoadFourTeamQuizProgress(getApplicationContext()));
        progresses.add(TeamQuizHelper.LoadTeamWordQuizProgress(getApplicationContext()));
        progresses.add(NBAQuizHelper.LoadNBAQuizProgress(getApplicationContext()));
        progresses.add(MVPQuizHelper.LoadFourMVPQuizProgress(getApplicationContext()));
        progresses.add(0);
        progresses.add(0);

        // Completion flags follow the same order; the two table entries are given a fixed false.
        completion.add(TeamQuizHelper.LoadFourTeamQuizCompletion(getApplicationContext()));
        completion.add(TeamQuizHelper.LoadTeamWordQuizCompletion(getApplicationContext()));
        completion.add(NBAQuizHelper.LoadNBAQuizCompletion(getApplicationContext()));
        completion.add(MVPQuizHelper.LoadFourMVPQuizCompletion(getApplicationContext()));
        completion.add(false);
        completion.add(false);

        mainMenuAdapter = new MainMenuAdapter(MainMenuActivity.this, categories, images, progresses, completion);

        // Two columns scrolling vertically, so the six categories form three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(MainMenuActivity.this, 2, LinearLayoutManager.VERTICAL, false);

        rViewCategorySelect.setLayoutManager(layoutManager);
        rViewCategorySelect.setHasFixedSize(true);
        rViewCategorySelect.setAdapter(mainMenuAdapter);

        // Requests a full rebind of every grid item from the four lists.
        mainMenuAdapter.notifyDataSetChanged();

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound plays before the settings screen is started.
                CommonHelper.ButtonClickSound(getApplicationContext());

                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                // Both extras carry "main", marking the main menu as the screen that opened
                // SettingsActivity.
                intent.putExtra("quiz", "main");
                intent.putExtra("setting", "main");
                startActivity(intent);
            }
        });

    }

    public void LoadBannerAd()
    {
        banner_ad =   findViewById(R.id.banner_ad);
        // Unity Ads is initialised with the game ID and test flag before the banner view is
        // created.
        UnityAds.initialize(MainMenuActivity.this, GameID, TestMode);

        // A 320 by 50 banner is created, asked to load, and added to the banner_ad container right
        // after load is called.
        BannerView bottomBanner = new BannerView(this, BannerID, new UnityBannerSize(320, 50));

        bottomBanner.load();
        banner_ad.addView(bottomBanner);
    }

}
