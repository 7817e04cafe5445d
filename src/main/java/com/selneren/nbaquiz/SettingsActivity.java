/*
 * Shows a full-screen settings screen whose contents depend on the "setting" extra sent by the
 * caller. onCreate inflates the layout and hides the status bar. It then runs initiate, which
 * reads the ad configuration, wires the views and attaches the click handlers, before LoadBannerAd
 * uses that configuration to show a banner. The sound button keeps its state in its own label
 * text, mirroring the stored sound preference. Reset opens a confirmation dialog. On yes,
 * ResetProgress deletes stored data for the quiz named by the extra, or for every quiz when the
 * extra is "main", and the main menu opens.
 */
package com.selneren.nbaquiz;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.MVPQuizHelper;
import com.selneren.nbaquiz.helper.NBAQuizHelper;
import com.selneren.nbaquiz.helper.TeamQuizHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsActivity extends AppCompatActivity {

    LinearLayout banner_ad;
    String GameID;
    String BannerID;
    /**
     * Reused by the apps button listener for the intent that opens AllAppsActivity.
     */
    Intent intent;
    String InterID;
    Boolean TestMode;
    /**
     * Held in a field so the yes and no button listeners can dismiss the dialog they belong to.
     */
    Dialog dialog;
    /**
     * Value of the "setting" intent extra. It decides whether the reset row is visible and which
     * quiz's stored data ResetProgress deletes.
     */
    private String quizSelection;
    private TextView textViewSound;
    private ImageView imageViewClose;
    private CircleImageView imageViewMail, imageViewApps, imageViewSound, imageViewRate, imageViewReset;
    private LinearLayout layoutResetProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // From API level 30 the window insets controller hides the status bar. Older versions fall
        // back to the deprecated full-screen window flag.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
// Hide the status bar.
            WindowInsetsController insetsController = getWindow().getInsetsController();
            // If the controller is null, nothing is hidden and the status bar stays visible.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            // noinspection deprecation
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // initiate must run before LoadBannerAd because it fills GameID, BannerID and TestMode,
        // which the ad calls read.
        initiate();
        LoadBannerAd();

    }

    /**
     * Binds the views, reads the ad settings from resources, sets the reset row and sound button
     * from the current state, and attaches one listener per button; every listener plays the click
     * sound first.
     */
    public void initiate() {
        banner_ad = findViewById(R.id.banner_ad);
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        quizSelection = getIntent().getStringExtra("setting");

        textViewSound = findViewById(R.id.textViewSound);
        imageViewClose = findViewById(R.id.imageViewClose);
        imageViewMail = findViewById(R.id.imageViewMail);
        imageViewSound = findViewById(R.id.imageViewSound);
        imageViewApps = findViewById(R.id.imageViewApps);
        imageViewReset = findViewById(R.id.imageViewReset);
        imageViewRate = findViewById(R.id.imageViewRate);
        layoutResetProgress = findViewById(R.id.layoutResetProgress);

        // The exact value "quiz" hides the reset row. Any other value, such as "main" or a quiz
        // name, shows it.
        if(quizSelection.equals("quiz"))
        {
            layoutResetProgress.setVisibility(View.GONE);
        }
        else
        {
            layoutResetProgress.setVisibility(View.VISIBLE);
        }

        // A true preference means sound is on, so the button offers "Mute". False means sound is
        // off, so it offers "Unmute".
        if(CommonHelper.GetUserSoundPreference(getApplicationContext())) {
            textViewSound.setText("Mute");
            imageViewSound.setImageResource(R.drawable.mute_button);
        }
        else
        {
            textViewSound.setText("Unmute");
            imageViewSound.setImageResource(R.drawable.unmute_button);
        }

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                finish();
            }
        });

        imageViewMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                contactAction();
            }
        });

        imageViewRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                rateApp();
            }
        });

        imageViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());

                // The label is the toggle's state. "Mute" means sound is on, so a click stores
                // false and flips the label and icon to "Unmute". Any other label stores true and
                // goes back to "Mute".
                if(textViewSound.getText().equals("Mute")) {
                    imageViewSound.setImageResource(R.drawable.unmute_button);
                    textViewSound.setText("Unmute");
                    CommonHelper.SetUserSoundPreference(getApplicationContext(), false);
                }
                else
                {
                    imageViewSound.setImageResource(R.drawable.mute_button);
                    textViewSound.setText("Mute");
                    CommonHelper.SetUserSoundPreference(getApplicationContext(), true);
                }

            }
        });

        imageViewApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                intent = new Intent(getApplicationContext(), AllAppsActivity.class);
                startActivity(intent);
            }
        });

        imageViewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // Progress is reset only once the user confirms in the popup.
                showResetProgressPopup();
            }
        });

    }

    /**
     * Builds a new dialog on each call and plays the popup sound. Nothing is deleted until the yes
     * button is pressed.
     */
    private void showResetProgressPopup(){
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(SettingsActivity.this);
        dialog.setContentView(R.layout.popup_dialog_reset_progress);
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonYes = dialog.findViewById(R.id.buttonYes);
        Button buttonNo = dialog.findViewById(R.id.buttonNo);
        dialog.show();

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed, the data is deleted, then the main menu is started on
                // top; this activity is not finished here.
                dialog.dismiss();
                ResetProgress();
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                startActivity(intent);
            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Each case calls the same four deletions for one quiz: questions, progress, lifelines and
     * completion. The case labels must match the "setting" extra exactly, for example "MVP Quiz"
     * clears only the MVP data. A value matching no case, such as "quiz", deletes nothing.
     */
    public void ResetProgress() {
        switch(quizSelection){

            case "Teams Quiz(Hard)":
                TeamQuizHelper.DeleteTeamWordQuizQuestions(getApplicationContext());
                TeamQuizHelper.DeleteTeamWordQuizProgress(getApplicationContext());
                TeamQuizHelper.DeleteTeamWordQuizLifeLine(getApplicationContext());
                TeamQuizHelper.DeleteTeamWordQuizCompletion(getApplicationContext());
                break;

            case"Teams Quiz(Easy)":
                TeamQuizHelper.DeleteFourTeamQuizQuestions(getApplicationContext());
                TeamQuizHelper.DeleteFourTeamQuizProgress(getApplicationContext());
                TeamQuizHelper.DeleteFourTeamQuizLifeLine(getApplicationContext());
                TeamQuizHelper.DeleteFourTeamQuizCompletion(getApplicationContext());
                break;

            case"MVP Quiz":
                MVPQuizHelper.DeleteFourMVPQuizQuestions(getApplicationContext());
                MVPQuizHelper.DeleteFourMVPQuizProgress(getApplicationContext());
                MVPQuizHelper.DeleteFourMVPQuizLifeLine(getApplicationContext());
                MVPQuizHelper.DeleteFourMVPQuizCompletion(getApplicationContext());
                break;

            case"NBA Quiz":
                NBAQuizHelper.DeleteNBAQuizQuestions(getApplicationContext());
                NBAQuizHelper.DeleteNBAQuizProgress(getApplicationContext());
                NBAQuizHelper.DeleteNBAQuizLifeLine(getApplicationContext());
                NBAQuizHelper.DeleteNBAQuizCompletion(getApplicationContext());
                break;

            // "main" clears all four quizzes, running the same four deletions for each in turn.
            case"main":
                TeamQuizHelper.DeleteFourTeamQuizQuestions(getApplicationContext());
                TeamQuizHelper.DeleteFourTeamQuizProgress(getApplicationContext());
                TeamQuizHelper.DeleteFourTeamQuizLifeLine(getApplicationContext());
                TeamQuizHelper.DeleteFourTeamQuizCompletion(getApplicationContext());

                TeamQuizHelper.DeleteTeamWordQuizQuestions(getApplicationContext());
                TeamQuizHelper.DeleteTeamWordQuizProgress(getApplicationContext());
                TeamQuizHelper.DeleteTeamWordQuizLifeLine(getApplicationContext());
                TeamQuizHelper.DeleteTeamWordQuizCompletion(getApplicationContext());

                MVPQuizHelper.DeleteFourMVPQuizQuestions(getApplicationContext());
                MVPQuizHelper.DeleteFourMVPQuizProgress(getApplicationContext());
                MVPQuizHelper.DeleteFourMVPQuizLifeLine(getApplicationContext());
                MVPQuizHelper.DeleteFourMVPQuizCompletion(getApplicationContext());


                NBAQuizHelper.DeleteNBAQuizQuestions(getApplicationContext());
                NBAQuizHelper.DeleteNBAQuizProgress(getApplicationContext());
                NBAQuizHelper.DeleteNBAQuizLifeLine(getApplicationContext());
                NBAQuizHelper.DeleteNBAQuizCompletion(getApplicationContext());
                break;

        }
    }

    /**
     * Sends the resource share text and subject as a plain-text message through a system chooser
     * titled with the share_with_friends string.
     */
    public void shareAction() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        String bodyText = getString(R.string.share_link_body);
        String subjectText = getString(R.string.share_link_subject);

        intent.putExtra(Intent.EXTRA_TEXT, bodyText);
        intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);

        startActivity(Intent.createChooser(intent, getString(R.string.share_with_friends)));
    }

    /**
     * Tries the store app's market scheme first. If no installed activity handles it,
     * startActivity throws ActivityNotFoundException, and the same details page is opened over
     * https, usually in a browser.
     */
    public void rateApp() {
        try {
            startActivity(rateIntentForUrl("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page out of the back stack once the user leaves it.
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task rather than inside this one.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps. The recipient and a
     * subject prefix are filled in. finish() closes the settings screen right after the chooser is
     * launched, so returning from email lands on the previous screen.
     */
    public void contactAction() {
        String subject = "Subject: ";

        String to = "support@quizapp.example";
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", to, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        finish();
    }

    /**
     * Initializes the ad SDK with the game id and test flag, then creates a 320 by 50 banner for
     * BannerID, starts its load, and adds it to the banner container.
     */
    public void LoadBannerAd() {

        // Binds the same container view again that initiate has already bound.
        banner_ad = findViewById(R.id.banner_ad);
        UnityAds.initialize(this, GameID, TestMode);
        BannerView topBanner = new BannerView(this, BannerID, new UnityBannerSize(320, 50));
        topBanner.load();
        banner_ad.addView(topBanner);

    }


}
