/*
 * Turns the players.json asset into lists of MVP objects for the player quizzes. getJsonFromAssets
 * reads the asset into one UTF-8 string, and each other method parses that string afresh, mapping
 * the id, name, image, played, teams and positionalrank of every entry it reads onto an MVP. The
 * image and word methods return shuffled lists, while getAllMVP keeps file order for
 * getRandomThreeOptions to shuffle and pick from. A caught IOException or JSONException is printed
 * and turned into a null return.
 */
package com.selneren.nbaquiz.db;

import android.content.Context;

import com.selneren.nbaquiz.helper.QuizConstantHelper;
import com.selneren.nbaquiz.model.MVP;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MVPQuizDAO {
    //Read json file and return json string
    public String getJsonFromAssets(Context context, String fileName){
        String jsonString;
        try {

            InputStream is = context.getAssets().open(fileName);

            // The buffer is sized from available() for the whole asset and filled by one read call
            // before the bytes are decoded.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonString = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // An asset that cannot be opened or read gives null instead of a string; the stack
            // trace is only printed.
            return null;
        }
        return jsonString;
    }

    //Fetch random quiz image questions from 'players.json' file
    public ArrayList<MVP> getRandomImageMVP(Context context){
        ArrayList<MVP> quizQuestions = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(getJsonFromAssets(context,"players.json"));
            JSONArray jsonArray = jsonObject.getJSONArray("players");

            //Getting first 50 images from json
            for (int i=0;i < QuizConstantHelper.PLAYER_QUESTION_COUNT; i++){
                // Indexes 0 to PLAYER_QUESTION_COUNT - 1 (0 to 49) are read; a players array with
                // fewer entries, or an entry missing any of the six fields, throws JSONException
                // and the method returns null instead of a shorter list.
                JSONObject jObject = jsonArray.getJSONObject(i);
                int id = jObject.getInt("id");
                String name = jObject.getString("name");
                String image = jObject.getString("image");
                String played = jObject.getString("played");
                String teams = jObject.getString("teams");
                String positionalrank = jObject.getString("positionalrank");

                MVP quizPlayer = new MVP(id,name,image,played,teams,positionalrank);

                quizQuestions.add(quizPlayer);
            }

            //Shuffle all image questions
            Collections.shuffle(quizQuestions);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return quizQuestions;
    }

    //Fetch random quiz text questions from 'players.json' file
    public ArrayList<MVP> getRandomWordMVP(Context context){
        ArrayList<MVP> quiz = new ArrayList<>();

        try {
            JSONObject jsonObject  = new JSONObject(getJsonFromAssets(context,"players.json"));
            JSONArray jsonArray = jsonObject.getJSONArray("players");
            // No cap here: every entry is read, so the size of this list follows the file.
            for (int i=0;i < jsonArray.length(); i++){
                JSONObject jObject = jsonArray.getJSONObject(i);
                int id = jObject.getInt("id");
                String name = jObject.getString("name");
                String image = jObject.getString("image");
                String played = jObject.getString("played");
                String teams = jObject.getString("teams");
                String positionalrank = jObject.getString("positionalrank");

                MVP playerObj = new MVP(id,name,image,played,teams,positionalrank);

                quiz.add(playerObj);
            }

            //Shuffle all text questions
            Collections.shuffle(quiz);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return quiz;
    }

    //Fetch random quiz options from 'players.json' file
    public ArrayList<MVP> getRandomThreeOptions(Context context,int id){
        ArrayList<MVP> threeOptions = new ArrayList<>();
        // Each call re-reads and re-parses players.json through getAllMVP, then shuffles that
        // fresh list in place.
        ArrayList<MVP> allPlayer = getAllMVP(context);

        //Shuffle all options
        Collections.shuffle(allPlayer);

        // The test currentCount <= 3 admits a pick while the count is 0, 1, 2 or 3, so at most
        // four players are returned.
        int currentCount = 0;

        //Getting up to four options from all options, skipping the given id
        for (int i=0; i < allPlayer.size(); i++){
            // A player whose id equals the given id is always skipped. With ten players including
            // that id, the first four others in shuffled order are kept; with three players, only
            // the two others come back.
            if (allPlayer.get(i).getId() != id && currentCount <= 3){
                threeOptions.add(allPlayer.get(i));
                currentCount++;
            }
        }
        return  threeOptions;
    }

    //Fetch all MVPs from 'players.json' file
    public ArrayList<MVP> getAllMVP(Context context){
        ArrayList<MVP> quiz = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(getJsonFromAssets(context,"players.json"));
            JSONArray jsonArray = jsonObject.getJSONArray("players");

            //Getting all MVPs from json file
            for (int i=0;i < jsonArray.length(); i++){
                JSONObject jObject = jsonArray.getJSONObject(i);
                int id = jObject.getInt("id");
                String name = jObject.getString("name");
                String image = jObject.getString("image");
                String played = jObject.getString("played");
                String teams = jObject.getString("teams");
                String positionalrank = jObject.getString("positionalrank");

                MVP playerObj = new MVP(id,name,image,played,teams,positionalrank);

                quiz.add(playerObj);
            }

            return quiz;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
