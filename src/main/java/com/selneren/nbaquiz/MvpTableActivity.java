/*
 * Shows a scrolling list of every MVP from MVPQuizDAO in a RecyclerView, with a close button that
 * finishes the screen and a Unity banner ad. onCreate hides the status bar, runs initiate to bind
 * the views and data, and then loads the banner, which needs the ids read in initiate.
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

import com.selneren.nbaquiz.adapter.MVPTableAdapter;
import com.selneren.nbaquiz.db.MVPQuizDAO;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.model.MVP;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

public class MvpTableActivity extends AppCompatActivity {
    RecyclerView rViewMVP;
    ImageView imageViewClose;
    LinearLayout banner_ad;
    String GameID, BannerID, InterID;
    Boolean TestMode;

    private MVPTableAdapter mvpTableAdapter;
    private List<MVP> mvpList = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_table);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();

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

    public void initiate()
    {
        banner_ad = findViewById(R.id.banner_ad);
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        rViewMVP = findViewById(R.id.rViewMVP);
        imageViewClose = findViewById(R.id.imageViewClose);

        // Turns off nested scrolling for the list, so a scrolling parent in the layout does not
        // take part in its scrolling.
        rViewMVP.setNestedScrollingEnabled(false);

        // The full list is fetched once, when the screen is created, and handed to the adapter
        // together with the RecyclerView.
        mvpList = new MVPQuizDAO().getAllMVP(getApplicationContext());
        mvpTableAdapter = new MVPTableAdapter(getApplicationContext(), mvpList, rViewMVP);
        // Marks the RecyclerView's size as fixed, so changes to the adapter's content do not
        // trigger a new size measurement.
        rViewMVP.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rViewMVP.setAdapter(mvpTableAdapter);
        rViewMVP.setLayoutManager(layoutManager);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                finish();
            }
        });
    }

    public void LoadBannerAd() {
        banner_ad = findViewById(R.id.banner_ad);

        // The SDK has to be initialised with the game id before the banner is created and loaded
        // into the container.
        UnityAds.initialize(this, GameID, TestMode);
        final BannerView bottomBanner = new BannerView(this, BannerID, new UnityBannerSize(320, 50));
        bottomBanner.load();
        banner_ad.addView(bottomBanner);
    }
}
