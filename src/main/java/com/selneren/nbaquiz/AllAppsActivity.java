/*
 * Shows a full-screen, two-column grid of thirteen quiz entries, each pairing a drawable with a
 * title, above a Unity Ads banner, with a close button that plays a click sound and finishes the
 * activity. onCreate hides the status bar, then calls initiate, which reads the ad settings from
 * resources and builds the grid, and then LoadBannerAd. initiate must run first because
 * LoadBannerAd reads GameID, BannerID and TestMode from fields that initiate sets.
 */
package com.selneren.nbaquiz;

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

import com.selneren.nbaquiz.adapter.AllAppsAdapter;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

public class AllAppsActivity extends AppCompatActivity {
    String GameID, BannerID, InterID;
    LinearLayout banner_ad;
    /**
     * The two lists are built in matching order and passed together to the adapter, so the title
     * at index i goes with the image at index i.
     */
    private List<String> appNameList = new ArrayList<>();
    private List<Integer> appImageList = new ArrayList<>();
    Boolean TestMode;

    private RecyclerView rViewAllApps;
    private AllAppsAdapter allAppsAdapter;

    ImageView imageViewClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_apps);

        //Hide the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            // The controller may be null, and in that case the status bar is left visible.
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

        // These values are kept in fields because LoadBannerAd reads them after this method
        // returns.
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        rViewAllApps = findViewById(R.id.rViewAllApps);
        imageViewClose = findViewById(R.id.imageViewClose);

        appImageList = new ArrayList<>();
        appNameList = new ArrayList<>();

        // The images and the names below must keep the same count (13 each) and the same order,
        // since each grid position takes one entry from each list.
        appImageList.add(R.drawable.asiaquiz);
        appImageList.add(R.drawable.africaquiz);
        appImageList.add(R.drawable.americaquiz);
        appImageList.add(R.drawable.oceaniaquiz);
        appImageList.add(R.drawable.europequiz);
        appImageList.add(R.drawable.usaquiz);
        appImageList.add(R.drawable.quizwhiz);
        appImageList.add(R.drawable.sportsquiz);
        appImageList.add(R.drawable.logoquiz);
        appImageList.add(R.drawable.emojiquiz);
        appImageList.add(R.drawable.soccerquiz);
        appImageList.add(R.drawable.uspresidentsquiz);
        appImageList.add(R.drawable.nflquiz);

        appNameList.add("Asia Quiz");
        appNameList.add("Africa Quiz");
        appNameList.add("America Quiz");
        appNameList.add("Oceania Quiz");
        appNameList.add("Europe Quiz");
        appNameList.add("USA Quiz");
        appNameList.add("Quiz Whiz");
        appNameList.add("Sports Quiz");
        appNameList.add("Logo Quiz");
        appNameList.add("Emoji Quiz");
        appNameList.add("Soccer Quiz");
        appNameList.add("US Presidents Quiz");
        appNameList.add("NFL Quiz");

        allAppsAdapter = new AllAppsAdapter(AllAppsActivity.this, appNameList, appImageList);

        // Two columns scrolling vertically, not reversed, so 13 entries fill six full rows plus
        // one half row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2, LinearLayoutManager.VERTICAL, false);

        rViewAllApps.setLayoutManager(layoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so item
        // changes need not re-measure the list.
        rViewAllApps.setHasFixedSize(true);
        rViewAllApps.setAdapter(allAppsAdapter);


        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound is started before finish closes the screen.
                CommonHelper.ButtonClickSound(getApplicationContext());

                finish();
            }
        });

    }

    public void LoadBannerAd()
    {
        banner_ad =   findViewById(R.id.banner_ad);
        // Unity Ads is initialised with the game ID and test flag before the banner is created.
        UnityAds.initialize(AllAppsActivity.this, GameID, TestMode);

        // A 320 by 50 banner is created, asked to load, and added to the banner_ad container right
        // after load is called.
        BannerView bottomBanner = new BannerView(this, BannerID, new UnityBannerSize(320, 50));

        bottomBanner.load();
        banner_ad.addView(bottomBanner);
    }
}
