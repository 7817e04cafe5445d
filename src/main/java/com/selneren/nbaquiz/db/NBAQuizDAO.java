/*
 * Loads quiz questions from the nbaquiz.json asset as NBAQuiz objects. getJsonFromAssets reads the
 * asset into a UTF-8 string in one pass. getRandomQuestion parses that string, maps each of the
 * first QUIZ_QUESTION_COUNT entries of the questions array onto an NBAQuiz, and shuffles the
 * result; no state is kept between calls.
 */
package com.selneren.nbaquiz.db;

import android.content.Context;

import com.selneren.nbaquiz.helper.QuizConstantHelper;
import com.selneren.nbaquiz.model.NBAQuiz;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NBAQuizDAO {
    //Read json file and return json string
    public String getJsonFromAssets(Context context, String fileName){
        String jsonString;
        try {

            InputStream is = context.getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonString = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null, not a string, when the asset cannot be opened or read.
            return null;
        }
        return jsonString;
    }

    //Fetch random quiz questions from 'nbaquiz.json' file
    public ArrayList<NBAQuiz> getRandomQuestion(Context context){
        ArrayList<NBAQuiz> quiz = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(getJsonFromAssets(context,"nbaquiz.json"));
            //Getting quiz array from json object
            JSONArray jsonArray = jsonObject.getJSONArray("questions");

            //Getting first 60 questions from 'nbaquiz' file
            for (int i=0;i < QuizConstantHelper.QUIZ_QUESTION_COUNT; i++){
                // Indexes 0 to 59 are read; fewer than 60 questions, or an entry lacking one of
                // the seven fields, throws JSONException and null is returned.
                JSONObject jObject = jsonArray.getJSONObject(i);
                int id = jObject.getInt("id");
                String question = jObject.getString("question");
                String optionA = jObject.getString("optiona");
                String optionB = jObject.getString("optionb");
                String optionC = jObject.getString("optionc");
                String optionD = jObject.getString("optiond");
                String answer = jObject.getString("answer");

                NBAQuiz quizObj = new NBAQuiz(id,question,optionA,optionB,optionC,optionD,answer);

                quiz.add(quizObj);
            }

            //Shuffle all questions
            Collections.shuffle(quiz);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure drops the partly built list.
            return null;
        }

        return quiz;
    }

}
