/*
 * Lists every team from TeamQuizDAO in a vertical RecyclerView and shows a Unity banner ad, with a
 * close button that finishes the screen. onCreate hides the status bar, then initiate reads the ad
 * ids and fills the list, and LoadBannerAd uses those ids afterwards.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.nbaquiz.adapter.TeamsTableAdapter;
import com.selneren.nbaquiz.db.TeamQuizDAO;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.model.Team;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

public class TeamsTableActivity extends AppCompatActivity {

    RecyclerView rViewTeams;
    ImageView imageViewClose;

    private List<Team> teamList = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    private TeamsTableAdapter teamsTableAdapter;

    LinearLayout banner_ad;
    String GameID, BannerID, InterID;
    Boolean TestMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_table);

        // API 30 and later hide the status bar through the insets controller; earlier versions
        // fall back to the full-screen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if(insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        }
        else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        initiate();

        // Comes after initiate, which sets the GameID, BannerID and TestMode values that the
        // banner needs.
        LoadBannerAd();
    }

    public void initiate(){
        banner_ad = findViewById(R.id.banner_ad);
        GameID= getResources().getString(R.string.game_id);
        BannerID= getResources().getString(R.string.bannar_ad_id);
        InterID= getResources().getString(R.string.interstitial_ad_id);
        TestMode= getResources().getBoolean(R.bool.test_mode);
        rViewTeams = findViewById(R.id.rViewTeams);
        imageViewClose = findViewById(R.id.imageViewClose);

        rViewTeams.setNestedScrollingEnabled(false);

        TeamQuizDAO quizDAO = new TeamQuizDAO();
        // The whole team list is fetched in one synchronous call inside onCreate and handed to the
        // adapter together with the RecyclerView.
        teamList = quizDAO.getAllTeams(getApplicationContext());
        teamsTableAdapter = new TeamsTableAdapter(getApplicationContext(), teamList, rViewTeams);
        // Fixed size tells RecyclerView that changes to the adapter's content do not change its
        // own size, so it can skip re-measuring.
        rViewTeams.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rViewTeams.setAdapter(teamsTableAdapter);
        rViewTeams.setLayoutManager(layoutManager);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // Closing only finishes, which returns to whichever screen opened this one.
                finish();
            }
        });
    }

    /**
     * Initialises Unity Ads with the game id and test flag, then loads a 320 by 50 banner into the
     * container.
     */
    public void LoadBannerAd(){
        banner_ad=findViewById(R.id.banner_ad);
        UnityAds.initialize(this, GameID, TestMode);
        final BannerView bottomBanner=new BannerView(this,BannerID,new UnityBannerSize(320,50));
        bottomBanner.load();
        banner_ad.addView(bottomBanner);
    }
}
