/*
 * Runs a picture quiz in which the player names the MVP shown in an image by picking one of four
 * name buttons. initiate restores the saved question list, position and lives through
 * MVPQuizHelper, or draws a new list from MVPQuizDAO when none is stored, and then LoadQuestion
 * fills the screen. answerControl either moves to the next question after a short wait or takes a
 * life, and it saves progress to the helper as it goes so a later launch resumes at the same
 * place. Completion or failure deletes the saved state, and Unity banner and interstitial ads are
 * loaded and shown at set points.
 */
package com.selneren.nbaquiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selneren.nbaquiz.db.MVPQuizDAO;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.MVPQuizHelper;
import com.selneren.nbaquiz.model.MVP;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.HashSet;

public class MvpImageQuizActivity extends AppCompatActivity {

    private Intent categoryIntent;
    private LinearLayout linearLayoutQuestion;
    private LinearLayout linearLayoutOptions;
    private Animation nextAnim;
    private ImageView imageViewQuestion;
    private TextView textViewTitle;
    private TextView textViewQuestionCount;
    private Button optionA, optionB, optionC , optionD;
    /**
     * The MVP whose image is on screen; answerControl checks a tapped button's text against its
     * name.
     */
    private MVP correctMVP;
    private ArrayList<MVP> wrongOptionsList;
    /**
     * The same four MVPs in the order they are written onto buttons A to D; it is cleared and
     * refilled for each question.
     */
    private ArrayList<MVP> quizOptionList = new ArrayList<>();
    Dialog dialog;

    /**
     * Zero-based index into quizQuestionList of the current question, saved as progress after
     * every correct answer.
     */
    int questionNo = 0;
    ArrayList<MVP> quizQuestionList = new ArrayList<>();
    /**
     * Reused set that collects the right answer and three wrong ones; its iteration order decides
     * which button gets which name.
     */
    HashSet<MVP> mixQuizOptions = new HashSet<>();

    private ImageView imageViewLife1, imageViewLife2, imageViewLife3, imageViewLife4, imageViewLife5 ,imageViewBack, imageViewMenu;
    /**
     * Lives remaining, kept in step with the helper's stored value by loadLifeLines and the ad
     * dialog.
     */
    int lifeLine;
    LinearLayout banner_ad;
    String quizSelection, GameID, BannerID, InterID;
    Boolean TestMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_image_quiz);

        // On API 30 and above the status bar is hidden through the insets controller; older
        // versions fall back to the full-screen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // initiate must run first so the ad ids read from resources are set before the ad methods
        // use them.
        initiate();
        LoadBannerAd();
        LoadInterstitialAd();
    }

    /**
     * Binds views and ad ids, restores or creates the quiz state and wires every click listener;
     * the state has to be in place before LoadQuestion reads it.
     */
    public void initiate()
    {
        banner_ad = findViewById(R.id.banner_ad);
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        // The "quiz" extra is only passed on to the menu and settings screens, so they know which
        // quiz the player came from.
        quizSelection = getIntent().getStringExtra("quiz");

        nextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);

        textViewTitle = findViewById(R.id.textViewTitle);
        imageViewQuestion = findViewById(R.id.imageViewQuestion);
        textViewQuestionCount = findViewById(R.id.textViewQuestionCount);

        optionA =  findViewById(R.id.optionA);
        optionB =  findViewById(R.id.optionB);
        optionC =  findViewById(R.id.optionC);
        optionD =  findViewById(R.id.optionD);

        imageViewLife1 = findViewById(R.id.imageViewLife1);
        imageViewLife2 = findViewById(R.id.imageViewLife2);
        imageViewLife3 = findViewById(R.id.imageViewLife3);
        imageViewLife4 = findViewById(R.id.imageViewLife4);
        imageViewLife5 = findViewById(R.id.imageViewLife5);

        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewMenu = findViewById(R.id.imageViewMenu);

        linearLayoutQuestion = findViewById(R.id.linearLayOutQuestion);
        linearLayoutOptions = findViewById(R.id.linearLayOutOptions);

        setLifeLines();
        animateLifeLines();

        // The stored list and index are restored together, so a resumed quiz shows the same
        // questions in the same order.
        quizQuestionList = MVPQuizHelper.LoadFourMVPQuizQuestions(getApplicationContext());
        questionNo = MVPQuizHelper.LoadFourMVPQuizProgress(getApplicationContext());

        // An empty stored list means no quiz is in progress, so a random list is drawn and saved
        // at once; without the save, a restart would draw a different list while the saved index
        // still pointed into the old one.
        if(quizQuestionList.size() == 0){
            quizQuestionList = new MVPQuizDAO().getRandomImageMVP(getApplicationContext());
            MVPQuizHelper.SaveFourMVPQuizQuestions(getApplicationContext(), quizQuestionList);
        }

        LoadQuestion();

        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionA);
            }
        });

        optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionB);
            }
        });

        optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionC);
            }
        });

        optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionD);
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                intent.putExtra("quiz", quizSelection);
                startActivity(intent);
                finish();
            }
        });

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("setting", quizSelection);
                startActivity(intent);
            }
        });
    }

    /**
     * Compares the tapped button's text with the current MVP's name, so two MVPs with the same
     * name would both count as correct.
     */
    public void answerControl(final Button button)
    {
        if(button.getText().toString().equals(correctMVP.getName()))
        {
            CommonHelper.CorrectAnswerSound(getApplicationContext());
            // Every option stops taking taps until resetButtons, so the wait moves on once.
            optionA.setClickable(false);
            optionB.setClickable(false);
            optionC.setClickable(false);
            optionD.setClickable(false);
            // With duration and interval both 500 ms, the tick shows the correct-answer background
            // while the wait runs and onFinish moves on about half a second later.
            new CountDownTimer(500,500){
                @Override
                public void onTick(long millisUntilFinished) {
                    button.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);
                }

                @Override
                public void onFinish() {
                    // Progress is saved before the end check, so if the app stops here it resumes
                    // at the next question.
                    questionNo = questionNo + 1;
                    MVPQuizHelper.SaveFourMVPQuizProgress(getApplicationContext(), questionNo);
                    // An interstitial is shown after the 20th and 40th correct answers only.
                    if(questionNo == 20 || questionNo == 40)
                    {
                        ShowInterstitialAd();
                    }
                    // Once the index passes the last question, completion is recorded and
                    // resetProgress deletes the stored list, index and lives, so the next launch
                    // draws a fresh list.
                    if (questionNo >= quizQuestionList.size()) {
                        MVPQuizHelper.SaveFourMVPQuizCompletion(getApplicationContext(), true);
                        showQuizCompletionPopup();
                        resetProgress();
                    } else {
                        linearLayoutQuestion.startAnimation(nextAnim);
                        linearLayoutOptions.startAnimation(nextAnim);
                        LoadQuestion();
                    }
                }
            }.start();
        }
        else
        {
            CommonHelper.WrongAnswerSound(getApplicationContext());
            button.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud);
            // Only the wrong button is disabled, so the player can still try the other options for
            // the same question.
            button.setClickable(false);
            // Failure happens only when a wrong answer comes with no lives left; for example,
            // starting from 5, five wrong answers bring lifeLine to 0 and the sixth ends the quiz.
            if(lifeLine <= 0)
            {
                resetProgress();
                showQuizFailedPopup();
            }
            else
            {
                lifeLine = lifeLine - 1;
                loadLifeLines(lifeLine);
                // When the player drops to one life, a dialog offers an extra life in return for
                // watching an ad.
                if(lifeLine == 1)
                {
                    showPopupAdDialog();
                }
            }
        }
    }

    /**
     * Deletes all three stored values, so the next launch of this screen starts with a new
     * question list at index 0 and the helper's starting lives.
     */
    private void resetProgress() {
        MVPQuizHelper.DeleteFourMVPQuizQuestions(getApplicationContext());
        MVPQuizHelper.DeleteFourMVPQuizProgress(getApplicationContext());
        MVPQuizHelper.DeleteFourMVPQuizLifeLine(getApplicationContext());
    }

    private void showQuizCompletionPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_completion);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        dialog.show();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
                categoryIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
                categoryIntent.putExtra("status", "passed");
                categoryIntent.putExtra("quiz", quizSelection);
                startActivity(categoryIntent);
                finish();
            }
        });
    }

    /**
     * OK relaunches this activity, which gets a new list because resetProgress has already run;
     * Cancel goes back to the main menu. Both pass status "failed".
     */
    public void showQuizFailedPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_failed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);

        dialog.show();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
                categoryIntent = new Intent(getApplicationContext(), MvpImageQuizActivity.class);
                categoryIntent.putExtra("status", "failed");
                categoryIntent.putExtra("quiz", quizSelection);
                startActivity(categoryIntent);
                finish();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
                categoryIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
                categoryIntent.putExtra("status", "failed");
                categoryIntent.putExtra("quiz", quizSelection);
                startActivity(categoryIntent);
                finish();
            }
        });
    }

    /**
     * OK shows an interstitial and adds one life, redrawing the hearts with addLifeLine and saving
     * the new count; Cancel only closes the dialog.
     */
    public void showPopupAdDialog() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonOk = dialog.findViewById(R.id.buttonAdOk);
        Button buttonAdCancel = dialog.findViewById(R.id.buttonAdCancel);

        dialog.show();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
                ShowInterstitialAd();
                lifeLine = lifeLine + 1;
                // addLifeLine is used here because loadLifeLines only hides hearts and could not
                // show the one regained.
                addLifeLine(lifeLine);
                MVPQuizHelper.SaveFourMVPQuizLifeLine(getApplicationContext(), lifeLine);
            }
        });

        buttonAdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
            }
        });
    }

    /**
     * Resets the buttons, shows the counter, loads the image and shuffles four names onto the
     * buttons for quizQuestionList at questionNo.
     */
    public void LoadQuestion()
    {
        resetButtons();
        // The counter is one-based, so index 0 of a 50-question list reads "1/50".
        textViewQuestionCount.setText(String.valueOf(questionNo+1) +"/"+ String.valueOf(quizQuestionList.size()));

        correctMVP = quizQuestionList.get(questionNo);

        // The image is looked up by name in drawable resources, after lowercasing the MVP's image
        // field.
        imageViewQuestion.setImageResource(getResources().getIdentifier(correctMVP.getImage().toLowerCase(), "drawable", getPackageName()));
        // The DAO is given the correct MVP's id and must return at least three MVPs, because
        // entries 0 to 2 are read directly.
        wrongOptionsList = new MVPQuizDAO().getRandomThreeOptions(getApplicationContext(), correctMVP.getId());

        // The set must end up holding four entries, or quizOptionList.get(3) below fails; MVPs
        // that compare equal collapse into one entry.
        mixQuizOptions.clear();
        mixQuizOptions.add(correctMVP);
        mixQuizOptions.add(wrongOptionsList.get(0));
        mixQuizOptions.add(wrongOptionsList.get(1));
        mixQuizOptions.add(wrongOptionsList.get(2));


        quizOptionList.clear();
        // Copying from the HashSet gives an order set by the hashing, not by insertion, which is
        // what moves the correct name between buttons.
        for(MVP mvp: mixQuizOptions){
            quizOptionList.add(mvp);
        }

        optionA.setText(quizOptionList.get(0).getName());
        optionB.setText(quizOptionList.get(1).getName());
        optionC.setText(quizOptionList.get(2).getName());
        optionD.setText(quizOptionList.get(3).getName());
    }

    /**
     * Each heart gets its own loaded copy of the animation rather than sharing one instance.
     */
    public void animateLifeLines() {
        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
    }

    public void setLifeLines() {
        lifeLine = MVPQuizHelper.LoadFourMVPQuizLifeLine(getApplicationContext());
        loadLifeLines(lifeLine);
    }

    /**
     * Saves the count, then only hides hearts, starting from Life1: a count n hides the first 5
     * minus n hearts, so 3 hides Life1 and Life2. A value of 5 or any value outside 0 to 4 hides
     * nothing and never makes a hidden heart visible again.
     */
    public void loadLifeLines(int lifeLines) {
        MVPQuizHelper.SaveFourMVPQuizLifeLine(getApplicationContext(), lifeLines);
        switch (lifeLines) {
            case 0: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                break;
            }
            case 3: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                break;
            }
            case 4: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Sets every heart explicitly, so it can show hearts again: a count n shows the last n hearts,
     * so 2 shows Life4 and Life5 and hides the rest. It does not save the count; the caller does
     * that.
     */
    public void addLifeLine(int lifeLines) {
        switch (lifeLines) {
            case 0: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                imageViewLife1.setVisibility(View.VISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Called by LoadQuestion so that disabled or recoloured buttons from the previous question
     * become usable again with the default background.
     */
    public void resetButtons()
    {
        optionA.setClickable(true);
        optionB.setClickable(true);
        optionC.setClickable(true);
        optionD.setClickable(true);

        optionA.setBackgroundResource(R.drawable.drawable_other_button_background);
        optionB.setBackgroundResource(R.drawable.drawable_other_button_background);
        optionC.setBackgroundResource(R.drawable.drawable_other_button_background);
        optionD.setBackgroundResource(R.drawable.drawable_other_button_background);
    }

    /**
     * Initialises Unity Ads with the game id and test-mode flag, then loads a 320 by 50 banner
     * into the banner container.
     */
    public void LoadBannerAd() {
        banner_ad = findViewById(R.id.banner_ad);

        UnityAds.initialize(this, GameID, TestMode);
        final BannerView bottomBanner = new BannerView(this, BannerID, new UnityBannerSize(320, 50));
        bottomBanner.load();
        banner_ad.addView(bottomBanner);
    }

    /**
     * If the SDK is not ready yet, the load is retried once after 3 seconds on a Handler on the
     * calling thread, with no further check.
     */
    public void LoadInterstitialAd()
    {
        if (UnityAds.isInitialized())
        {
            UnityAds.load(InterID);
        }
        else
        {
            final Handler handlerUnity = new Handler();
            handlerUnity.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    UnityAds.load(InterID);
                }
            }, 3000);
        }
    }

    /**
     * Shows an interstitial when the SDK is ready and then always asks for the next one to load.
     */
    public void ShowInterstitialAd()
    {
        if (UnityAds.isInitialized())
        {
            UnityAds.show(this, InterID);
        }
        LoadInterstitialAd();
    }
}
