package com.selneren.nbaquiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selneren.nbaquiz.adapter.TeamsAnswerAdapter;
import com.selneren.nbaquiz.adapter.TeamsSuggestionAdapter;
import com.selneren.nbaquiz.db.TeamQuizDAO;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.TeamQuizHelper;
import com.selneren.nbaquiz.model.Team;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TeamsWordQuizActivity extends AppCompatActivity  {

    public GridView gridViewAnswer;
    public GridView gridViewSuggestion;
    public ImageView imageViewQuestion;
    public ImageView imageViewBack;
    public ImageView imageViewMenu;
    public ImageView imageViewHint;
    public ImageView imageViewLife1;
    public ImageView imageViewLife2;
    public ImageView imageViewLife3;
    public ImageView imageViewLife4;
    public ImageView imageViewLife5;
    public LinearLayout layoutHint;
    public LinearLayout linearLayOutQuestion;
    public TextView textViewQuestionCount;
    public TeamsAnswerAdapter teamsAnswerAdapter;
    public TeamsSuggestionAdapter teamsSuggestionAdapter;
    Dialog dialog;
    public Animation nextAnim;
    String GameID, BannerID, InterID;
    Boolean TestMode;
    public int questionNo = 0;
    private Intent categoryIntent;
    private Team correctTeam;
    public char[] answer;
    public String correct_answer;
    public String quizSelection;
    public ArrayList<Team> quizQuestionList;
    public List<String> suggestSource = new ArrayList<>();
    public int lifeLine;
    LinearLayout banner_ad;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_word_quiz);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initiate();
        LoadBannerAd();
        LoadInterstitialAd();
    }

    /**
     * Reads the ad IDs and test flag that LoadBannerAd and LoadInterstitialAd use, so onCreate
     * must call this before either of them.
     */
    public void initiate() {

        //Load Ad
        banner_ad = findViewById(R.id.banner_ad);
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        nextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);

        layoutHint = findViewById(R.id.layoutHint);
        linearLayOutQuestion = findViewById(R.id.linearLayOutQuestion);
        gridViewAnswer = findViewById(R.id.gridViewAnswer);
        gridViewSuggestion = findViewById(R.id.gridViewSuggestion);
        imageViewQuestion = findViewById(R.id.imageViewQuestion);
        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewMenu = findViewById(R.id.imageViewMenu);
        imageViewLife1 = findViewById(R.id.imageViewLife1);
        imageViewLife2 = findViewById(R.id.imageViewLife2);
        imageViewLife3 = findViewById(R.id.imageViewLife3);
        imageViewLife4 = findViewById(R.id.imageViewLife4);
        imageViewLife5 = findViewById(R.id.imageViewLife5);
        imageViewHint = findViewById(R.id.imageViewHint);
        textViewQuestionCount = findViewById(R.id.textViewQuestionCount);
        // The "quiz" extra is passed back to MainMenuActivity and SettingsActivity so they return
        // to the same quiz selection.
        quizSelection = getIntent().getStringExtra("quiz");

        // Both views share one Animation instance, so they slide in together.
        linearLayOutQuestion.startAnimation(nextAnim);
        layoutHint.startAnimation(nextAnim);
        // Lifelines are restored from saved state before the first question is shown, so hearts
        // hidden in an earlier session stay hidden.
        setLifeLines();
        animateLifeLines();

        quizQuestionList = TeamQuizHelper.LoadTeamWordQuizQuestions(getApplicationContext());
        // The saved question index only makes sense against the saved list, which is why the list
        // itself is persisted too.
        questionNo = TeamQuizHelper.LoadTeamWordQuizProgress(getApplicationContext());

        // With no saved list, a new random set is drawn and saved at once. A later launch then
        // resumes the same questions instead of drawing a new set that the saved index would point
        // into.
        if (quizQuestionList.size() == 0){
            quizQuestionList = new TeamQuizDAO().getRandomWordTeams(getApplicationContext());
            TeamQuizHelper.SaveTeamWordQuizQuestions(getApplicationContext(),quizQuestionList);
        }

        LoadQuestion();

        imageViewHint.setOnClickListener(view -> showHint());

        imageViewBack.setOnClickListener(view -> {
            CommonHelper.ButtonClickSound(getApplicationContext());
            Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
            intent.putExtra("quiz",quizSelection);
            startActivity(intent);
            finish();
        });

        imageViewMenu.setOnClickListener(view -> {
            CommonHelper.ButtonClickSound(getApplicationContext());
            Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
            intent.putExtra("setting",quizSelection);
            startActivity(intent);
        });

    }

    /**
     * Reveals one letter per use while lifelines remain. Each successful hint costs one lifeline,
     * and dropping to 1 offers an ad in exchange for another.
     */
    public void showHint(){
        if (lifeLine > 0){
            boolean hint_status = false;
            int search_pos = 0;
            // The answer's letters whose slots are still empty; a repeated letter stays here until
            // each of its slots is filled.
            String missing = "";
            for (int k = 0; k < answer.length; k++) {
                if (CommonHelper.user_submit_answer[k] == '\u0000') {
                    missing += answer[k];
                }
            }
            // Scans the suggestion tiles in order and uses the first unused tile whose letter
            // still has an empty slot.
            for (int i = 0; i < suggestSource.size(); i++) {
                if (!suggestSource.get(i).equals("null") &&
                        missing.contains(String.valueOf(suggestSource.get(i).charAt(0)))){
                    search_pos = i;
                    hint_status = true;
                }
                if (hint_status) {
                    char firstcharacter = suggestSource.get(i).charAt(0);
                    for (int k = 0; k < answer.length; k++) {
                        if (firstcharacter == answer[k] && CommonHelper.user_submit_answer[k] == '\u0000') {
                            // Only the first empty matching slot is filled. A repeated letter needs
                            // another hint or tap for its later positions.
                            CommonHelper.user_submit_answer[k] = firstcharacter; // place the hinted character at its first empty position in the answer
                            break;
                        }
                    }
                    teamsAnswerAdapter = new TeamsAnswerAdapter(getApplicationContext(),
                            CommonHelper.user_submit_answer,this);
                    gridViewAnswer.setAdapter(teamsAnswerAdapter);
                    teamsAnswerAdapter.notifyDataSetChanged();
                    // The used tile is replaced by the text "null" rather than removed. This keeps
                    // the grid's size and tile positions unchanged.
                    suggestSource.set(search_pos,"null"); //remove the character from the suggestion list
                    teamsSuggestionAdapter = new TeamsSuggestionAdapter(suggestSource
                            , getApplicationContext(),this);
                    gridViewSuggestion.setAdapter(teamsSuggestionAdapter);
                    teamsSuggestionAdapter.notifyDataSetChanged();
                    break;
                }
            }

            // A hint that finds nothing to reveal shows a message and costs no lifeline.
            if (!hint_status) {
                showNoHintPopup();
            } else {
                // Loading the hearts also persists the new count through loadLifeLines.
                if (lifeLine > 0) {
                    lifeLine--;
                    loadLifeLines(lifeLine);
                    if (lifeLine == 1){
                        showAdPopup();
                    }
                }
                // A hint that fills the last slot moves on as the last tapped letter does.
                if (String.valueOf(CommonHelper.user_submit_answer).replace('\u0000', ' ').equals(correct_answer)) {
                    CommonHelper.CorrectAnswerSound(getApplicationContext());
                    new Handler().postDelayed(() -> {
                        questionNo++;
                        TeamQuizHelper.SaveTeamWordQuizProgress(getApplicationContext(), questionNo);
                        if (questionNo == 15 || questionNo == 27) {
                            ShowInterstitialAd();
                        }
                        if (questionNo >= quizQuestionList.size()) {
                            TeamQuizHelper.SaveTeamWordQuizCompletion(getApplicationContext(), true);
                            resetProgress();
                            showQuizCompletionPopup();
                        } else {
                            LoadQuestion();
                        }
                    }, 500);
                }
            }
        } else {
            showNoHintPopup();
        }
    }

    /**
     * Clears the saved question list, the question index and the lifeline count together, so the
     * next launch starts from a fresh random set.
     */
    public void resetProgress(){
        TeamQuizHelper.DeleteTeamWordQuizQuestions(getApplicationContext());
        TeamQuizHelper.DeleteTeamWordQuizProgress(getApplicationContext());
        TeamQuizHelper.DeleteTeamWordQuizLifeLine(getApplicationContext());
    }

    public void showQuizCompletionPopup(){

        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_completion);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        dialog.show();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
                categoryIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
                categoryIntent.putExtra("status","passed");
                categoryIntent.putExtra("quiz",quizSelection);
                startActivity(categoryIntent);
                finish();
            }
        });

    }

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
                // Retry relaunches this same activity, which reloads its state from the saved
                // progress.
                categoryIntent = new Intent(getApplicationContext(), TeamsWordQuizActivity.class);
                categoryIntent.putExtra("status","failed");
                categoryIntent.putExtra("quiz",quizSelection);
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
                categoryIntent.putExtra("quiz",quizSelection);
                startActivity(categoryIntent);
                finish();
            }
        });
    }

    private void showNoHintPopup(){
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_nohint_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonHelpOk = dialog.findViewById(R.id.buttonHelpOk);
        dialog.show();

        buttonHelpOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                dialog.dismiss();
            }
        });
    }

    public void showAdPopup(){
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
                // The lifeline is granted on OK whether or not an ad was actually shown.
                // ShowInterstitialAd skips showing when the ads SDK is not initialised.
                ShowInterstitialAd();
                lifeLine++;
                // addLifeLine sets every heart explicitly. loadLifeLines only hides hearts, so it
                // cannot show the one just earned.
                addLifeLine(lifeLine);
                TeamQuizHelper.SaveTeamWordQuizLifeLine(getApplicationContext(), lifeLine);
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
     * Builds the answer slots and letter tiles for quizQuestionList at questionNo. The caller must
     * keep questionNo inside the list's bounds.
     */
    public void LoadQuestion(){
        textViewQuestionCount.setText(String.valueOf(questionNo + 1) + "/" + String.valueOf(quizQuestionList.size()));
        correctTeam = quizQuestionList.get(questionNo);
        // The team's image name is lower-cased to match a drawable resource name in this package.
        imageViewQuestion.setImageResource(getResources().getIdentifier(correctTeam.getImage().toLowerCase(),
                "drawable", getPackageName()));
        correct_answer = correctTeam.getName();

        //Create List
        answer = correct_answer.toCharArray();
        // The shared submit buffer is recreated each question with the answer's length, and
        // showHint writes hinted letters into it by index.
        CommonHelper.user_submit_answer = new char[answer.length];
        suggestSource.clear();
        for (char c : answer) { //convert team name to list
            suggestSource.add(String.valueOf(c));
        }

        // Spaces in the team name are dropped from the tiles, so a blank is never offered as a
        // letter.
        suggestSource.removeAll(Arrays.asList(null, " "));

        Random random = new Random();

        int grid_answer_length = 0;

        // The tile grid holds at least 16 slots, or 1.5 times the name length when that is larger
        // (the cast truncates). For example, an 8-character name gives 12, which is raised to 16.
        // A 12-character name gives 18, so 6 random letters are added.
        if (answer.length * 1.5 > 16){
            grid_answer_length = (int)(answer.length * 1.5);
        } else {
            grid_answer_length = 16;
        }

        // The number of fillers is counted from the full name length, spaces included, even though
        // spaces were removed from the tiles. A two-word 12-character name therefore shows 11
        // letters plus 6 fillers.
        for (int i = answer.length; i < grid_answer_length; i++){
            suggestSource.add(CommonHelper.alphabet_character[random.nextInt(CommonHelper.alphabet_character.length)]);
            // Shuffling after every added filler still leaves the real letters and fillers mixed,
            // because the last shuffle covers the whole list.
            Collections.shuffle(suggestSource);
        }

        teamsAnswerAdapter = new TeamsAnswerAdapter(this, setupNullList(),this);
        teamsSuggestionAdapter = new TeamsSuggestionAdapter(suggestSource, this,this);
        teamsAnswerAdapter.notifyDataSetChanged();
        teamsSuggestionAdapter.notifyDataSetChanged();
        gridViewAnswer.setAdapter(teamsAnswerAdapter);
        gridViewSuggestion.setAdapter(teamsSuggestionAdapter);
    }

    private void animateLifeLines(){
        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.heart_beat));
    }

    public void setLifeLines(){

        lifeLine = TeamQuizHelper.LoadTeamWordQuizLifeLine(getApplicationContext());
        loadLifeLines(lifeLine);
    }

    /**
     * Only hides hearts, starting from Life1, and never makes one visible again. Counts of 5 or
     * more leave every heart as it was.
     */
    public void loadLifeLines(int lifeline){
        TeamQuizHelper.SaveTeamWordQuizLifeLine(getApplicationContext(),lifeline);
        switch (lifeline) {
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
                break;
            case 2:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                break;
            case 4:
                imageViewLife1.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Sets all five hearts for the given count, from 0 to 5, with the visible hearts filling from
     * Life5 down. Other counts change nothing.
     */
    public void addLifeLine(int lifeLine){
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
        }
    }

    /**
     * Builds the initial answer slots: letter positions start blank (' ') for the player to fill.
     * Spaces in the name are shown as '_' so word breaks are visible from the start.
     */
    public char[] setupNullList(){
        char[] answer_list = new char[answer.length];

        for (int i =0; i < answer.length; i++){
            if (answer[i] == ' '){
                answer_list[i] = '_';
            } else {
                answer_list[i] = ' ';
            }
        }

        return answer_list;
    }

    public void LoadBannerAd(){
        banner_ad = findViewById(R.id.banner_ad);
        // The SDK is initialised here, just before the interstitial load, which is why
        // LoadInterstitialAd may find it not yet ready.
        UnityAds.initialize(this,GameID,TestMode);//State testmode where testing ad is True
        BannerView bottom_banner = new BannerView(this,BannerID,new UnityBannerSize(320,50));
        bottom_banner.load();
        banner_ad.addView(bottom_banner);
    }

    public void LoadInterstitialAd(){
        if (UnityAds.isInitialized()){
            UnityAds.load(InterID);
        } else {
            // When the SDK is not yet initialised, the load is retried once after 3 seconds,
            // giving the initialise call above time to finish.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load(InterID);
                }
            },3000);
        }
    }

    public void ShowInterstitialAd(){
        if (UnityAds.isInitialized()){
            UnityAds.show(this,InterID);
        }
        // Starts loading the next interstitial straight away, so a later ad offer has one ready.
        LoadInterstitialAd();
    }

}
