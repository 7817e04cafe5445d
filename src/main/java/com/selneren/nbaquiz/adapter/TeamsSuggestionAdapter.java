package com.selneren.nbaquiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.selneren.nbaquiz.R;
import com.selneren.nbaquiz.TeamsWordQuizActivity;
import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.TeamQuizHelper;

import java.util.List;

public class TeamsSuggestionAdapter extends BaseAdapter {
    private List<String> suggestSource;
    private Context context;
    private TeamsWordQuizActivity teamsWordQuizActivity;


    public TeamsSuggestionAdapter(List<String> suggestSource, Context context, TeamsWordQuizActivity teamsWordQuizActivity) {
        this.suggestSource = suggestSource;
        this.context = context;
        this.teamsWordQuizActivity = teamsWordQuizActivity;
    }

    @Override
    public int getCount() {
        return suggestSource.size();
    }

    @Override
    public Object getItem(int i) {
        return suggestSource.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Button button;
        if (view == null){
            if(suggestSource.get(position).equals("null")){
                button = new Button(context);
                button.setBackgroundResource(R.drawable.letter_frame);
                button.setPadding(8,8,8,8);
                button.setTextSize(20);
                button.setVisibility(View.INVISIBLE);
            }else{
                button = new Button(context);
                button.setPadding(8, 8, 8, 8);
                button.setBackgroundResource(R.drawable.letter_frame);
                button.setTextColor(Color.BLACK);
                button.setText(suggestSource.get(position));
                button.setTextSize(20);
                button.setAllCaps(true);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(String.valueOf(teamsWordQuizActivity.answer).contains(suggestSource.get(position))){
                            String letter = suggestSource.get(position);
                            boolean flag = false;
                            char characterLetter = letter.charAt(0);
                            for(int i = 0; i<teamsWordQuizActivity.answer.length; i++){
                                if(characterLetter == teamsWordQuizActivity.answer[i] && CommonHelper.user_submit_answer[i]=='\u0000'){
                                    flag = true;
                                    CommonHelper.user_submit_answer[i] = characterLetter;
                                    break;
                                }
                            }
                            TeamsAnswerAdapter adapter = new TeamsAnswerAdapter(context,
                                    CommonHelper.user_submit_answer,
                                    teamsWordQuizActivity);
                            teamsWordQuizActivity.gridViewAnswer.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            if(flag){
                                teamsWordQuizActivity.suggestSource.set(position, "null");
                                teamsWordQuizActivity.teamsSuggestionAdapter = new TeamsSuggestionAdapter(teamsWordQuizActivity.suggestSource, context, teamsWordQuizActivity);
                                teamsWordQuizActivity.gridViewSuggestion.setAdapter(teamsWordQuizActivity.teamsSuggestionAdapter);
                                teamsWordQuizActivity.teamsSuggestionAdapter.notifyDataSetChanged();
                            }else{
                                CommonHelper.WrongAnswerSound(context);
                                teamsWordQuizActivity.lifeLine--;
                                if(teamsWordQuizActivity.lifeLine < 0){
                                    //failed the quiz
                                    teamsWordQuizActivity.resetProgress();
                                    teamsWordQuizActivity.showQuizFailedPopup();
                                }else{
                                    teamsWordQuizActivity.loadLifeLines(teamsWordQuizActivity.lifeLine);
                                    if(teamsWordQuizActivity.lifeLine == 1){
                                        teamsWordQuizActivity.showAdPopup();
                                    }
                                }
                            }

                            String result = "";
                            for(int i = 0; i<CommonHelper.user_submit_answer.length; i++){
                                if(CommonHelper.user_submit_answer[i] != '\u0000')
                                    result+=String.valueOf(CommonHelper.user_submit_answer[i]);
                                else
                                    result+=" ";
                            }

                            // A wrong tap on a full answer, in the wait below, must not start a second timer.
                            if(flag && result.equals(teamsWordQuizActivity.correct_answer)){
                                CommonHelper.CorrectAnswerSound(context);
                                new CountDownTimer(500,500){

                                    @Override
                                    public void onTick(long l) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        teamsWordQuizActivity.questionNo++;
                                        TeamQuizHelper.SaveTeamWordQuizProgress(context,teamsWordQuizActivity.questionNo);
                                        if(teamsWordQuizActivity.questionNo == 15 || teamsWordQuizActivity.questionNo == 27){
                                            teamsWordQuizActivity.ShowInterstitialAd();
                                        }

                                        if(teamsWordQuizActivity.questionNo >= teamsWordQuizActivity.quizQuestionList.size()){
                                            TeamQuizHelper.SaveTeamWordQuizCompletion(context, true);
                                            teamsWordQuizActivity.resetProgress();
                                            teamsWordQuizActivity.showQuizCompletionPopup();
                                        }else{
                                            CommonHelper.user_submit_answer = new char[teamsWordQuizActivity.correct_answer.length()];
                                            TeamsAnswerAdapter adapter = new TeamsAnswerAdapter(context,
                                                    teamsWordQuizActivity.setupNullList(),
                                                    teamsWordQuizActivity);
                                            teamsWordQuizActivity.gridViewAnswer.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();

                                            teamsWordQuizActivity.teamsSuggestionAdapter = new TeamsSuggestionAdapter(teamsWordQuizActivity.suggestSource, context, teamsWordQuizActivity);
                                            teamsWordQuizActivity.gridViewSuggestion.setAdapter(teamsWordQuizActivity.teamsSuggestionAdapter);
                                            teamsWordQuizActivity.teamsSuggestionAdapter.notifyDataSetChanged();
                                            teamsWordQuizActivity.imageViewQuestion.startAnimation(teamsWordQuizActivity.nextAnim);
                                            teamsWordQuizActivity.gridViewAnswer.startAnimation(teamsWordQuizActivity.nextAnim);
                                            teamsWordQuizActivity.gridViewSuggestion.startAnimation(teamsWordQuizActivity.nextAnim);
                                            teamsWordQuizActivity.layoutHint.startAnimation(teamsWordQuizActivity.nextAnim);
                                            teamsWordQuizActivity.LoadQuestion();
                                        }
                                    }
                                }.start();

                            }else if(flag){
                                // A right letter that leaves slots empty clicks; a wrong one has
                                // sounded above.
                                CommonHelper.ButtonClickSound(context);
                            }
                        }else{
                            CommonHelper.WrongAnswerSound(context);
                            teamsWordQuizActivity.lifeLine--;
                            if(teamsWordQuizActivity.lifeLine < 0){
                                //failed the quiz
                                teamsWordQuizActivity.resetProgress();
                                teamsWordQuizActivity.showQuizFailedPopup();
                            }else{
                                teamsWordQuizActivity.loadLifeLines(teamsWordQuizActivity.lifeLine);
                                if(teamsWordQuizActivity.lifeLine == 1){
                                    teamsWordQuizActivity.showAdPopup();
                                }
                            }
                        }
                    }
                });
            }


        }else{
            // A recycled button keeps the letter, visibility and listener of the position it was
            // built for, so a new one is built.
            return getView(position, null, viewGroup);
        }
        return button;
    }
}
