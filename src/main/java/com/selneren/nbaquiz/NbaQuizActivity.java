/*
 * Runs a four-option quiz screen whose question list and current index are restored through
 * NBAQuizHelper, or fetched at random from NBAQuizDAO and saved when the stored list is empty.
 * Every tap goes through answerControl: a right answer advances and saves the index after about
 * half a second, and a wrong one costs a life. lifeLine, its saved copy and the five heart images
 * are kept in step by loadLifeLines and addLifeLine. Finishing the list, or tapping wrong with no
 * lives left, clears the saved questions, progress and lives, then shows a popup that leads to
 * another screen. Unity Ads banners and interstitials are set up after initiate, and interstitials
 * appear at set question numbers or in exchange for an extra life.
 */
package com.selneren.nbaquiz;

import android.app.Dialog;
import android.content.Intent;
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

import com.selneren.nbaquiz.db.NBAQuizDAO;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.NBAQuizHelper;
import com.selneren.nbaquiz.model.NBAQuiz;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.HashSet;

public class NbaQuizActivity extends AppCompatActivity {

    private TextView textViewTitle;
    private TextView textViewQuestion;
    private TextView textViewQuestionCount;

    private Button optionA;
    private Button optionB;
    private Button optionC;
    private Button optionD;

    private ImageView imageViewBack;
    private ImageView imageViewMenu;

    /**
     * Zero-based index into quizQuestionList of the question on screen. It is saved after each
     * correct answer, so reopening the screen resumes at the same question.
     */
    int questionNo = 0;

    ArrayList<NBAQuiz> quizQuestionList = new ArrayList<>();
    HashSet<NBAQuiz> mixQuizOptions = new HashSet<>();
    private ArrayList<NBAQuiz> quizOptionList = new ArrayList<>();
    /**
     * Question currently shown; answerControl compares a tapped button's text with its
     * getAnswer().
     */
    private NBAQuiz correctNBAQuiz;
    private ArrayList<NBAQuiz> wrongOptionsList;

    private ImageView imageViewLife1;
    private ImageView imageViewLife2;
    private ImageView imageViewLife3;
    private ImageView imageViewLife4;
    private ImageView imageViewLife5;

    private LinearLayout linearLayoutQuestion;
    private LinearLayout linearLayoutOptions;

    private Animation nextAnim;

    Dialog dialog;
    private Intent categoryIntent;

    /**
     * Remaining lives. setLifeLines reads it from storage, wrong answers lower it and the ad
     * dialog raises it.
     */
    int lifeLine;

    /**
     * Value of the "quiz" extra, handed on to every screen this one starts.
     */
    String quizSelection;

    LinearLayout banner_ad;
    /**
     * Ad configuration read in initiate; LoadBannerAd and the interstitial methods use these
     * fields, so initiate must run before them.
     */
    String GameID;
    String BannerID;
    String InterID;
    Boolean TestMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nba_quiz);

        // On API 30 and above the status bar is hidden through the insets controller; older
        // versions use the fullscreen window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }

        } else {
            //noinspection deprecation
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // initiate comes first because it fills GameID, BannerID, InterID and TestMode, which the
        // ad calls below pass to UnityAds.
        initiate();

        LoadBannerAd();
        // This runs after LoadBannerAd, which calls UnityAds.initialize; if the SDK is not ready
        // yet, the interstitial load is delayed.
        LoadInterstitialAd();
    }

    /**
     * Binds the views, reads the ad settings and the "quiz" extra, restores lives and questions,
     * shows the current question and wires every click listener.
     */
    public void initiate() {

        banner_ad = findViewById(R.id.banner_ad);
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        quizSelection = getIntent().getStringExtra("quiz");

        nextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);

        textViewTitle = findViewById(R.id.textViewTitle);
        textViewQuestion = findViewById(R.id.textViewQuestion);
        textViewQuestionCount = findViewById(R.id.textViewQuestionCount);

        optionA = findViewById(R.id.optionA);
        optionB = findViewById(R.id.optionB);
        optionC = findViewById(R.id.optionC);
        optionD = findViewById(R.id.optionD);

        imageViewLife1 = findViewById(R.id.imageViewLife1);
        imageViewLife2 = findViewById(R.id.imageViewLife2);
        imageViewLife3 = findViewById(R.id.imageViewLife3);
        imageViewLife4 = findViewById(R.id.imageViewLife4);
        imageViewLife5 = findViewById(R.id.imageViewLife5);

        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewMenu = findViewById(R.id.imageViewMenu);

        linearLayoutQuestion = findViewById(R.id.linearLayOutQuestion);
        linearLayoutOptions = findViewById(R.id.linearLayOutOptions);

        // Lives are restored and drawn before the questions load, so the hearts show the stored
        // count from the first frame.
        setLifeLines();
        animateLifeLines();

        quizQuestionList = NBAQuizHelper.LoadNBAQuizQuestions(getApplicationContext());
        questionNo = NBAQuizHelper.LoadNBAQuizProgress(getApplicationContext());

        // An empty stored list means no quiz is in progress. A random set is fetched and saved, so
        // later restarts reuse the same questions in the same order.
        if (quizQuestionList.size() == 0) {
            quizQuestionList = new NBAQuizDAO().getRandomQuestion(getApplicationContext());
            NBAQuizHelper.SaveNBAQuizQuestions(getApplicationContext(), quizQuestionList);
        }

        // LoadQuestion indexes quizQuestionList with questionNo, so the list must be filled before
        // this call.
        LoadQuestion();

        // All four options pass themselves to answerControl, which decides correctness from the
        // button's label alone.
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

        // Back opens the main menu and finishes this screen without clearing saved progress, so
        // the quiz can be resumed later.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent quizIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
                quizIntent.putExtra("quiz", quizSelection);
                startActivity(quizIntent);
                finish();
            }
        });

        // Settings opens on top without finishing this screen. The extra key here is "setting",
        // not "quiz".
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent optionIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                optionIntent.putExtra("setting", quizSelection);
                startActivity(optionIntent);
            }
        });
    }

    /**
     * A tap counts as correct only when the button text equals the current answer string exactly.
     */
    public void answerControl(final Button button) {
        if (button.getText().toString().equals(correctNBAQuiz.getAnswer())) {

            CommonHelper.CorrectAnswerSound(getApplicationContext());
            // Every option stops taking taps until resetButtons, so the wait moves on once.
            optionA.setClickable(false);
            optionB.setClickable(false);
            optionC.setClickable(false);
            optionD.setClickable(false);

            // Duration and interval are both 500 ms. onTick applies the correct-answer background,
            // and onFinish moves on about half a second after start.
            new CountDownTimer(500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    button.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);
                }

                @Override
                public void onFinish() {
                    // The index is raised and saved before the end check. With 60 questions,
                    // answering index 59 gives 60, which is not below the size, so the quiz
                    // completes.
                    questionNo++;

                    NBAQuizHelper.SaveNBAQuizProgress(getApplicationContext(), questionNo);

                    // An interstitial is shown when the count of correct answers, counted from the
                    // start of the list, reaches 20, 35 or 55.
                    if (questionNo == 20 || questionNo == 35 || questionNo == 55) {
                        ShowInterstitialAd();
                    }

                    // The completion flag is saved before resetProgress clears the stored
                    // questions, progress and lives, so the next visit starts over.
                    if (questionNo >= quizQuestionList.size()) {
                        NBAQuizHelper.SaveNBAQuizCompletion(getApplicationContext(), true);
                        showQuizCompletionPopup();
                        resetProgress();
                    } else {
                        // Both layouts slide with the shared animation while LoadQuestion swaps in
                        // the next question and resetButtons re-enables the options.
                        linearLayoutQuestion.startAnimation(nextAnim);
                        linearLayoutOptions.startAnimation(nextAnim);
                        LoadQuestion();
                    }
                }
            }.start();
        } else {
            CommonHelper.WrongAnswerSound(getApplicationContext());

            // Only the tapped button is marked and disabled; the other options stay tappable, so
            // the player can try again on the same question.
            button.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud);
            button.setClickable(false);

            // Failure needs a wrong tap while lifeLine is already 0. Starting from 5, five wrong
            // taps reach 0 and hide every heart, and the sixth ends the quiz.
            if (lifeLine <= 0) {
                resetProgress();
                showQuizFailedPopup();
            } else {
                // loadLifeLines saves the lowered count. Reaching exactly 1 triggers the dialog
                // that offers a life for watching an ad.
                lifeLine = lifeLine - 1;
                loadLifeLines(lifeLine);
                if (lifeLine == 1) {
                    showPopupAdDialog();
                }
            }
        }
    }

    /**
     * Clears the three stored values that initiate reads to resume a quiz: the question list, the
     * progress index and the life count.
     */
    private void resetProgress() {
        NBAQuizHelper.DeleteNBAQuizQuestions(getApplicationContext());
        NBAQuizHelper.DeleteNBAQuizProgress(getApplicationContext());
        NBAQuizHelper.DeleteNBAQuizLifeLine(getApplicationContext());
    }

    /**
     * The transparent window background lets only the popup layout's own shape show. OK goes to
     * the main menu with status "passed" and finishes this screen.
     */
    private void showQuizCompletionPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());

        dialog = new Dialog(NbaQuizActivity.this);
        dialog.setContentView(R.layout.popup_quiz_completion);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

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
     * Shown after resetProgress has run. Try again restarts this activity, and go back opens the
     * main menu; both send status "failed" and finish this instance so it isn't left beneath the
     * new screen.
     */
    public void showQuizFailedPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());

        dialog = new Dialog(NbaQuizActivity.this);
        dialog.setContentView(R.layout.popup_quiz_failed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button buttonTryAgain = dialog.findViewById(R.id.buttonOk);
        Button buttonGoBack = dialog.findViewById(R.id.buttonCancel);

        dialog.show();

        buttonTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());

                dialog.dismiss();
                categoryIntent = new Intent(getApplicationContext(), NbaQuizActivity.class);
                categoryIntent.putExtra("status", "failed");
                categoryIntent.putExtra("quiz", quizSelection);
                startActivity(categoryIntent);
                finish();
            }
        });

        buttonGoBack.setOnClickListener(new View.OnClickListener() {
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
     * Offered when lifeLine drops to 1. OK calls ShowInterstitialAd and then adds a life straight
     * away, without waiting for the ad; for example 1 becomes 2, and hearts 4 and 5 show. Cancel
     * only closes the dialog.
     */
    public void showPopupAdDialog() {
        CommonHelper.PopupWindowSound(getApplicationContext());

        dialog = new Dialog(NbaQuizActivity.this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button buttonOk = dialog.findViewById(R.id.buttonAdOk);
        Button buttonCancel = dialog.findViewById(R.id.buttonAdCancel);

        dialog.show();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());

                dialog.dismiss();
                ShowInterstitialAd();
                // The life is added, the hearts are redrawn and the new count is saved.
                lifeLine = lifeLine + 1;
                addLifeLine(lifeLine);
                NBAQuizHelper.SaveNBAQuizLifeLine(getApplicationContext(), lifeLine);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
            }
        });
    }

    /**
     * resetButtons runs first to undo the previous question's colours and disabled state. The
     * counter adds one to the index: questionNo 0 of 60 shows "1/60". questionNo must be below the
     * list size, or get throws.
     */
    public void LoadQuestion() {

        resetButtons();

        textViewQuestionCount.setText(String.valueOf(questionNo + 1) + '/' + String.valueOf(quizQuestionList.size()));

        correctNBAQuiz = quizQuestionList.get(questionNo);
        textViewQuestion.setText(correctNBAQuiz.getQuestion());

        optionA.setText(correctNBAQuiz.getOptiona());
        optionB.setText(correctNBAQuiz.getOptionb());
        optionC.setText(correctNBAQuiz.getOptionc());
        optionD.setText(correctNBAQuiz.getOptiond());
    }

    /**
     * Each heart gets its own Animation instance, loaded separately for each view.
     */
    public void animateLifeLines() {

        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
    }

    /**
     * Reads the stored count and applies it. loadLifeLines also writes the count back to storage.
     */
    public void setLifeLines() {
        lifeLine = NBAQuizHelper.LoadNBAQuizLifeLine(getApplicationContext());
        loadLifeLines(lifeLine);
    }

    /**
     * Saves the count, then hides hearts from the left, so a count of n leaves the rightmost n
     * showing. It only ever sets INVISIBLE, so raising the count needs addLifeLine. Values outside
     * 0 to 5 change nothing.
     */
    public void loadLifeLines(int lifeLine) {
        NBAQuizHelper.SaveNBAQuizLifeLine(getApplicationContext(), lifeLine);

        switch (lifeLine) {
            case 4:
                imageViewLife1.setVisibility(View.INVISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                break;
            case 0:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets every heart's visibility for the given count, so it can show hearts again; for example
     * 3 shows hearts 3, 4 and 5. It saves nothing, so the caller stores the new count.
     */
    public void addLifeLine(int lifeLine) {
        switch (lifeLine) {
            case 0:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 4:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 5:
                imageViewLife1.setVisibility(View.VISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Re-enables all four options and restores the neutral background, undoing both the correct
     * and the wrong marks.
     */
    public void resetButtons() {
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
     * Initialises the Unity Ads SDK with the game ID and test flag, then loads a 320 by 50 banner
     * and adds it to the banner_ad container.
     */
    public void LoadBannerAd() {
        banner_ad = findViewById(R.id.banner_ad);

        UnityAds.initialize(NbaQuizActivity.this, GameID, TestMode);

        BannerView bannerView = new BannerView(NbaQuizActivity.this, BannerID, new UnityBannerSize(320,50));
        bannerView.load();

        banner_ad.addView(bannerView);
    }

    /**
     * Loads the interstitial now if the SDK is initialised. Otherwise it tries once more after
     * 3000 ms, without checking initialisation again.
     */
    public void LoadInterstitialAd() {
        if (UnityAds.isInitialized()) {
            UnityAds.load(InterID);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load(InterID);
                }
            }, 3000);
        }
    }

    /**
     * Shows the interstitial only when the SDK is initialised, then always requests another load,
     * so a later call has an ad to show.
     */
    public void ShowInterstitialAd() {
        if (UnityAds.isInitialized()) {
            UnityAds.show(NbaQuizActivity.this, InterID);
        }
        LoadInterstitialAd();
    }

}
