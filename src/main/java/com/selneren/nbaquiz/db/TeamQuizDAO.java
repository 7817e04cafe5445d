/*
 * Turns the teams.json asset into lists of Team objects. getJsonFromAssets reads the asset into a
 * UTF-8 string, and each other method parses it again on every call, copying nine fields of every
 * entry in the teams array, from id and name to owner and headcoach, into a Team.
 * getRandomImageTeams and getRandomWordTeams build the same full list and shuffle it
 * independently. getAllTeams keeps file order, and getRandomThreeOptions shuffles that list and
 * picks options whose id differs from the given one. A caught IOException or JSONException is
 * printed and becomes a null return.
 */
package com.selneren.nbaquiz.db;

import android.content.Context;

import com.selneren.nbaquiz.model.Team;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamQuizDAO {
    //Read json file and return json string
    public String getJsonFromAssets(Context context, String fileName){
        String jsonString;
        try {

            InputStream is = context.getAssets().open(fileName);

            // available() sizes the buffer to the whole asset, which a single read call then fills
            // before UTF-8 decoding.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonString = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing or unreadable asset gives null here.
            return null;
        }
        return jsonString;
    }

    //Fetch random quiz image questions from 'teams.json' file
    public ArrayList<Team> getRandomImageTeams(Context context){
        ArrayList<Team> quizQuestions = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(getJsonFromAssets(context,"teams.json"));
            JSONArray jsonArray = jsonObject.getJSONArray("teams");

            //Getting all images from json
            for (int i=0;i < jsonArray.length(); i++){

                // Unlike the player image set, no count limit applies: every team entry becomes a
                // question.
                JSONObject jObject = jsonArray.getJSONObject(i);
                int id = jObject.getInt("id");
                String name = jObject.getString("name");
                String image = jObject.getString("image");
                String logo = jObject.getString("logo");
                String founded = jObject.getString("founded");
                String city = jObject.getString("city");
                String arena = jObject.getString("arena");
                String owner = jObject.getString("owner");
                String headcoach = jObject.getString("headcoach");

                // Each of the nine fields is read with getInt or getString, so an entry missing
                // any of them throws JSONException and the whole method returns null.
                Team quizTeam = new Team(id,name,image,logo,founded,city,arena,owner,headcoach);

                quizQuestions.add(quizTeam);
            }

            //Shuffle all image questions
            Collections.shuffle(quizQuestions);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return quizQuestions;
    }

    //Fetch random quiz text questions from 'teams.json' file
    public ArrayList<Team> getRandomWordTeams(Context context){
        ArrayList<Team> quiz = new ArrayList<>();

        try {
            JSONObject jsonObject  = new JSONObject(getJsonFromAssets(context,"teams.json"));
            JSONArray jsonArray = jsonObject.getJSONArray("teams");
            for (int i=0;i < jsonArray.length(); i++){
                JSONObject jObject = jsonArray.getJSONObject(i);
                int id = jObject.getInt("id");
                String name = jObject.getString("name");
                String image = jObject.getString("image");
                String logo = jObject.getString("logo");
                String founded = jObject.getString("founded");
                String city = jObject.getString("city");
                String arena = jObject.getString("arena");
                String owner = jObject.getString("owner");
                String headcoach = jObject.getString("headcoach");

                Team teamObj = new Team(id,name,image,logo,founded,city,arena,owner,headcoach);

                quiz.add(teamObj);
            }

            //Shuffle all text questions
            Collections.shuffle(quiz);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return quiz;
    }

    //Fetch random quiz options from 'teams.json' file
    public ArrayList<Team> getRandomThreeOptions(Context context,int id){
        ArrayList<Team> threeOptions = new ArrayList<>();
        // getAllTeams builds a new file-ordered list on each call, so shuffling it here does not
        // alter any list held elsewhere.
        ArrayList<Team> allTeams = getAllTeams(context);
        Collections.shuffle(allTeams);

        // Picks are counted while currentCount is 0 to 3, so up to four teams other than the given
        // id come back.
        int currentCount = 0;

        //Getting up to four options from all options, skipping the given id
        for (int i=0; i < allTeams.size(); i++){
            // Example: with 30 teams and an id belonging to one of them, the first four
            // non-matching teams in shuffled order are kept; with four teams including that id,
            // only three are returned.
            if (allTeams.get(i).getId() != id && currentCount <= 3){
                threeOptions.add(allTeams.get(i));
                currentCount++;
            }
        }
        return  threeOptions;
    }

    //Fetch all teams from 'teams.json' file
    public ArrayList<Team> getAllTeams(Context context){
        ArrayList<Team> quiz = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(getJsonFromAssets(context,"teams.json"));
            JSONArray jsonArray = jsonObject.getJSONArray("teams");

            for (int i=0;i < jsonArray.length(); i++){
                JSONObject jObject = jsonArray.getJSONObject(i);
                int id = jObject.getInt("id");
                String name = jObject.getString("name");
                String image = jObject.getString("image");
                String logo = jObject.getString("logo");
                String founded = jObject.getString("founded");
                String city = jObject.getString("city");
                String arena = jObject.getString("arena");
                String owner = jObject.getString("owner");
                String headcoach = jObject.getString("headcoach");

                Team teamObj = new Team(id,name,image,logo,founded,city,arena,owner,headcoach);

                quiz.add(teamObj);
            }

            // Returned unshuffled; callers that need random order shuffle it themselves, as
            // getRandomThreeOptions does.
            return quiz;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
