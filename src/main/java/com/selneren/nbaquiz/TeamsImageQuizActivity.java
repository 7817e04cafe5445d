/*
 * Runs a team-logo quiz: each question shows a team image and four team names, and the player
 * picks the matching name. onCreate calls initiate, which restores any saved question list,
 * question index and life count through TeamQuizHelper, draws a fresh random list from TeamQuizDAO
 * when none is saved, and shows the current question. Each tap goes through answerControl, which
 * either advances and saves the index or spends a life. Finishing the list or running out of lives
 * clears the saved state, so the next run starts over. Unity banner and interstitial ads are
 * loaded after initiate has read the ad ids.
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

import com.selneren.nbaquiz.db.TeamQuizDAO;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.TeamQuizHelper;
import com.selneren.nbaquiz.model.Team;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.HashSet;

public class TeamsImageQuizActivity extends AppCompatActivity {

    private TextView textViewTitle, textViewQuestionCount;
    private ImageView imageViewQuestion;
    private Button optionA, optionB, optionC, optionD;
    private ArrayList<Team> wrongOptionsList;
    private Team correctTeam;
    private Animation nextAnim;
    private ImageView imageViewLife1, imageViewLife2, imageViewLife3, imageViewLife4, imageViewLife5;
    private ImageView imageViewBack, imageViewMenu;
    /**
     * Lives left. loadLifeLines hides one more heart for each life below 5 and writes the count
     * back to storage on every call.
     */
    int lifeLine;
    /**
     * Zero-based index into quizQuestionList of the question on screen. It is saved after every
     * correct answer, so a restarted activity resumes there.
     */
    int questionNo = 0;
    /**
     * Question list for the whole run. It is persisted when first drawn, so reopening the activity
     * keeps the same questions in the same order.
     */
    ArrayList<Team> quizQuestionList = new ArrayList<>();
    /**
     * Holds the correct team and three wrong ones. As a HashSet it yields them in hash order
     * rather than insertion order, so the right answer does not sit on a fixed button.
     */
    HashSet<Team> mixQuizOptions = new HashSet<>();
    /**
     * List copy of mixQuizOptions, so the options can be read by position for buttons A to D.
     */
    private ArrayList<Team> quizOptionList;

    private LinearLayout linearLayoutQuestion, linearLayoutOptions;
    String quizSelection;

    /**
     * The popup currently open. Each show method replaces it, and the button listeners dismiss
     * whichever dialog this field holds.
     */
    Dialog dialog;
    private Intent categoryIntent;
    LinearLayout banner_ad;
    String GameID, BannerID, InterID;
    Boolean TestMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_image_quiz);

        // From API 30 the status bar is hidden through the insets controller; older versions use
        // the full-screen window flag instead.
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

        // initiate must run before the ad calls because it reads GameID, BannerID, InterID and
        // TestMode from resources.
        initiate();

        LoadBannerAd();
        LoadInterstitialAd();
    }

    public void initiate(){
        quizOptionList = new ArrayList<>();
        banner_ad = findViewById(R.id.banner_ad);
        GameID= getResources().getString(R.string.game_id);
        BannerID= getResources().getString(R.string.bannar_ad_id);
        InterID= getResources().getString(R.string.interstitial_ad_id);
        TestMode= getResources().getBoolean(R.bool.test_mode);
        // The quiz key from the caller is only forwarded to the screens opened from here.
        quizSelection = getIntent().getStringExtra("quiz");
        nextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);

        textViewTitle = findViewById(R.id.textViewTitle);
        imageViewQuestion = findViewById(R.id.imageViewQuestion);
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

        // Lives are restored before the question is shown, so the hearts already match the saved
        // count.
        setLifeLines();
        animateLifeLines();

        // A saved list and index mean an unfinished run. LoadQuestion reads
        // quizQuestionList.get(questionNo), so the saved index has to be below the list size.
        quizQuestionList = TeamQuizHelper.LoadFourTeamQuizQuestions(getApplicationContext());
        questionNo = TeamQuizHelper.LoadFourTeamQuizProgress(getApplicationContext());

        // An empty saved list means no run is in progress. A new random set is drawn and saved at
        // once, so leaving and returning later keeps these questions.
        if(quizQuestionList.size() == 0){
            TeamQuizDAO quizDAO = new TeamQuizDAO();
            quizQuestionList = quizDAO.getRandomImageTeams(getApplicationContext());
            TeamQuizHelper.SaveFourTeamQuizQuestions(getApplicationContext(), quizQuestionList);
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

        // Leaves for the main menu without clearing saved progress, so the run can be picked up
        // again later.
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

        // Settings opens on top of the quiz without finishing it, so returning lands on the same
        // question.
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
     * Compares the tapped button's text with the current team's name, because the buttons hold
     * names and not team objects.
     */
    public void answerControl(Button optionButton){
        if(optionButton.getText().toString().equals(correctTeam.getName())){
            CommonHelper.CorrectAnswerSound(getApplicationContext());
            // Every option stops taking taps until resetButtons, so the wait moves on once.
            optionA.setClickable(false);
            optionB.setClickable(false);
            optionC.setClickable(false);
            optionD.setClickable(false);
            // With a 500 ms span and a 500 ms interval, the tick paints the button green right
            // after start and onFinish runs about half a second later, which leaves the result
            // visible before the next question.
            new CountDownTimer(500, 500) {
                public void onTick(long millisUntilFinished) {
                    optionButton.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);
                }

                public void onFinish() {
                    // The index is saved before any branching, so a reopened activity skips the
                    // question just answered.
                    questionNo++;
                    TeamQuizHelper.SaveFourTeamQuizProgress(getApplicationContext(), questionNo);
                    // The check runs on the new count, so interstitials appear right after the
                    // 15th and 27th correct answers.
                    if(questionNo == 15 || questionNo == 27) {
                        ShowInterstitialAd();
                    }
                    // With a list of 30, answering the question at index 29 makes questionNo 30,
                    // which ends the quiz. Completion is recorded before resetProgress clears the
                    // run.
                    if(questionNo >= quizQuestionList.size()){
                        TeamQuizHelper.SaveFourTeamQuizCompletion(getApplicationContext(), true);
                        showQuizCompletionPopup();
                        resetProgress();
                    }
                    else{
                        // Both halves slide in with the shared animation while LoadQuestion swaps
                        // in the next team.
                        linearLayoutQuestion.startAnimation(nextAnim);
                        linearLayoutOptions.startAnimation(nextAnim);
                        LoadQuestion();
                    }
                }
            }.start();
        }
        else{
            CommonHelper.WrongAnswerSound(getApplicationContext());
            optionButton.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud);
            // Only the wrong button is disabled, so the same choice cannot cost a second life
            // while the others stay open.
            optionButton.setClickable(false);

            // A wrong answer with no lives left ends the run. With 5 lives, the first five misses
            // take the count from 5 to 0 and the sixth fails. Saved state is cleared before the
            // popup, so either popup choice starts clean.
            if(lifeLine <= 0){
                resetProgress();
                showQuizFailedPopup();
            }
            else{
                lifeLine--;
                loadLifeLines(lifeLine);
                // When the count drops to 1, the player is offered an ad in exchange for one life.
                if(lifeLine==1){
                    showPopupAdDialog();
                }
            }
        }
    }

    /**
     * Removes the saved questions, index and lives. The next initiate then draws a new list and
     * takes whatever LoadFourTeamQuizLifeLine returns when nothing is saved.
     */
    private void resetProgress(){
        TeamQuizHelper.DeleteFourTeamQuizQuestions(getApplicationContext());
        TeamQuizHelper.DeleteFourTeamQuizProgress(getApplicationContext());
        TeamQuizHelper.DeleteFourTeamQuizLifeLine(getApplicationContext());
    }

    /**
     * Shown after the last correct answer. OK returns to the main menu marked passed.
     */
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
     * OK relaunches this same activity, which starts a fresh run because saved state was already
     * cleared; Cancel goes to the main menu. Both report the status failed.
     */
    public void showQuizFailedPopup(){
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_failed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        dialog.show();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
                categoryIntent = new Intent(getApplicationContext(), TeamsImageQuizActivity.class);
                categoryIntent.putExtra("status","failed");
                categoryIntent.putExtra("quiz", quizSelection);
                startActivity(categoryIntent);
                finish();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
                categoryIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
                categoryIntent.putExtra("status","failed");
                categoryIntent.putExtra("quiz", quizSelection);
                startActivity(categoryIntent);
                finish();
            }
        });
    }

    /**
     * Accepting shows an interstitial, then adds one life and redraws the hearts with addLifeLine,
     * because loadLifeLines only ever hides hearts. Cancelling just closes the popup.
     */
    public void showPopupAdDialog(){
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonAdOk = dialog.findViewById(R.id.buttonAdOk);
        Button buttonAdCancel = dialog.findViewById(R.id.buttonAdCancel);
        dialog.show();

        buttonAdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
                ShowInterstitialAd();
                lifeLine++;
                addLifeLine(lifeLine);
                TeamQuizHelper.SaveFourTeamQuizLifeLine(getApplicationContext(), lifeLine);
            }
        });

        buttonAdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
            }
        });
    }

    /**
     * Prepares the question at questionNo. It clears button state, shows the count as questionNo+1
     * over the list size (index 0 of 30 reads 1/30), sets the image and asks the DAO for three
     * options, passing the correct team's id.
     */
    public void LoadQuestion(){
        resetButtons();
        String questionNumber = String.valueOf(questionNo+1) + "/" + String.valueOf(quizQuestionList.size());
        textViewQuestionCount.setText(questionNumber);
        correctTeam = quizQuestionList.get(questionNo);

        // The stored image name is lower-cased and looked up as a drawable in this package,
        // because Android resource names are lower-case.
        imageViewQuestion.setImageResource(getResources().getIdentifier(correctTeam.getImage().toLowerCase(), "drawable", getPackageName()));

        TeamQuizDAO quizDAO = new TeamQuizDAO();
        wrongOptionsList = quizDAO.getRandomThreeOptions(getApplicationContext(), correctTeam.getId());

        // The set is a field reused for every question, so it is emptied first.
        mixQuizOptions.clear();
        mixQuizOptions.add(correctTeam);
        mixQuizOptions.add(wrongOptionsList.get(0));
        mixQuizOptions.add(wrongOptionsList.get(1));
        mixQuizOptions.add(wrongOptionsList.get(2));

        quizOptionList.clear();
        for (Team team : mixQuizOptions) {
            quizOptionList.add(team);
        }

        // Buttons take the four teams in set iteration order, so the button holding the answer
        // depends on the teams' hashes.
        optionA.setText(quizOptionList.get(0).getName());
        optionB.setText(quizOptionList.get(1).getName());
        optionC.setText(quizOptionList.get(2).getName());
        optionD.setText(quizOptionList.get(3).getName());
    }

    /**
     * Each heart gets its own Animation instance loaded from the same resource.
     */
    public void animateLifeLines(){
        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
    }

    public void setLifeLines(){
        lifeLine = TeamQuizHelper.LoadFourTeamQuizLifeLine(getApplicationContext());
        loadLifeLines(lifeLine);
    }

    /**
     * Hides hearts from the first one onward: 4 hides heart 1, and 0 hides all five. A count of 5
     * or more hides nothing, and no heart is ever made visible here.
     */
    public void loadLifeLines(int line){
        TeamQuizHelper.SaveFourTeamQuizLifeLine(getApplicationContext(), line);
        switch (line){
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
     * Unlike loadLifeLines, this sets every heart explicitly, so it can restore hearts hidden
     * earlier; 3 shows hearts 3 to 5. Values outside 0 to 5 leave the hearts as they are.
     */
    public void addLifeLine(int line){
        switch (line){
            case 5:
                imageViewLife1.setVisibility(View.VISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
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
            case 3:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 1:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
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
     * Called at the start of every question to undo the disabling and colouring done in
     * answerControl.
     */
    public void resetButtons(){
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
     * Initialises Unity Ads with the game id and test flag, then loads a 320 by 50 banner and
     * appends it to the banner container.
     */
    public void LoadBannerAd(){
        banner_ad=findViewById(R.id.banner_ad);
        UnityAds.initialize(this, GameID, TestMode);
        final BannerView bottomBanner=new BannerView(this,BannerID,new UnityBannerSize(320,50));
        bottomBanner.load();
        banner_ad.addView(bottomBanner);
    }

    /**
     * If the SDK has not finished initialising, one retry is scheduled three seconds later. That
     * retry loads without checking again.
     */
    public void LoadInterstitialAd(){
        if (UnityAds.isInitialized()){
            UnityAds.load(InterID);
        }
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run () {
                    UnityAds.load(InterID);
                }
            }, 3000);
        }
    }

    /**
     * Shows the interstitial only when the SDK is initialised, then always requests the next one
     * so that a later call can show it.
     */
    public void ShowInterstitialAd(){
        if (UnityAds.isInitialized()){
            UnityAds.show(TeamsImageQuizActivity.this, InterID);
        }
        LoadInterstitialAd();
    }
}
