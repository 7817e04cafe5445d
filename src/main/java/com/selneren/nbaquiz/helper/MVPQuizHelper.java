/*
 * Keeps the player quiz's saved state in SharedPreferences: a file version, the question list,
 * progress, remaining lives and a completion flag. Each value lives in its own private preferences
 * file whose name matches its key, and each has a Save, Load and Delete method. Save writes with
 * apply. Load returns the stored value or, when the key is absent, stores and returns a default.
 * Delete clears the file so the next Load restores that default. The question list is stored as
 * one Gson JSON string.
 */
package com.selneren.nbaquiz.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selneren.nbaquiz.model.MVP;

import java.util.ArrayList;

public class MVPQuizHelper {
    /**
     * The FileVersion file and key are the same ones NBAQuizHelper uses, so both classes read and
     * write one shared version value.
     */
    public static void SaveFileVersion(Context context,int version){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FileVersion", Context.MODE_PRIVATE);
        SharedPreferences.Editor fileVersionEditor = sharedPreferences.edit();
        fileVersionEditor.putInt("FileVersion",version);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a Load straight after sees the new value.
        fileVersionEditor.apply();
    }

    public static Integer LoadFileVersion(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FileVersion", Context.MODE_PRIVATE);

        // A first call finds no key, stores 1 and returns it, so later calls read the stored
        // value.
        if (sharedPreferences.contains("FileVersion"))
            return sharedPreferences.getInt("FileVersion",1);
        else {
            SaveFileVersion(context,1);
            return 1;
        }
    }

    public static void DeleteFileVersion(Context context){
        SharedPreferences.Editor versionEditor = context.getSharedPreferences("FileVersion", Context.MODE_PRIVATE).edit();
        versionEditor.clear();
        versionEditor.apply();
    }

    public static void SaveFourMVPQuizQuestions(Context context, ArrayList<MVP> quizQuestionList){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FourMVPQuestions", Context.MODE_PRIVATE);
        SharedPreferences.Editor fourMVPQuestionsEditor = sharedPreferences.edit();
        Gson gson = new Gson();
        // Gson serialises the whole list into one JSON array string; an empty list is stored as
        // [].
        String jsonQuiz = gson.toJson(quizQuestionList);
        fourMVPQuestionsEditor.putString("FourMVPQuestions",jsonQuiz);
        fourMVPQuestionsEditor.apply();
    }

    public static ArrayList<MVP> LoadFourMVPQuizQuestions(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FourMVPQuestions", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("FourMVPQuestions")){
            Gson gson = new Gson();
            String fourMVPQuestions = sharedPreferences.getString("FourMVPQuestions",null);
            // The anonymous TypeToken carries the element type, so Gson builds MVP objects; a null
            // result, such as from a stored null, is swapped for an empty list.
            ArrayList<MVP> questionList = gson.fromJson(fourMVPQuestions, new TypeToken<ArrayList<MVP>>() {}.getType());
            return questionList != null?questionList:new ArrayList<MVP>();
        }
        else{
            // With no stored list, an empty one is saved and returned, so this method never
            // returns null.
            ArrayList<MVP> questionList = new ArrayList<>();
            SaveFourMVPQuizQuestions(context,questionList);
            return questionList;
        }
    }

    public static void DeleteFourMVPQuizQuestions(Context context){
        SharedPreferences.Editor fourMVPQuestionsEditor = context.getSharedPreferences("FourMVPQuestions", Context.MODE_PRIVATE).edit();
        // clear() empties the FourMVPQuestions file, so the next Load saves and returns an empty
        // list again.
        fourMVPQuestionsEditor.clear();
        fourMVPQuestionsEditor.apply();
    }

    public static void SaveFourMVPQuizProgress(Context context,int progress){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FourMVPProgress", Context.MODE_PRIVATE);
        SharedPreferences.Editor progressEditor = sharedPreferences.edit();
        progressEditor.putInt("FourMVPProgress",progress);
        progressEditor.apply();
    }

    public static Integer LoadFourMVPQuizProgress(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FourMVPProgress", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("FourMVPProgress"))
            return sharedPreferences.getInt("FourMVPProgress",0);
        else{
            // Progress defaults to 0 and is stored on first read.
            SaveFourMVPQuizProgress(context,0);
            return 0;
        }
    }

    public static void DeleteFourMVPQuizProgress(Context context){
        SharedPreferences.Editor progressEditor = context.getSharedPreferences("FourMVPProgress", Context.MODE_PRIVATE).edit();
        progressEditor.clear();
        progressEditor.apply();
    }

    public static void SaveFourMVPQuizLifeLine(Context context,int lifeLine){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FourMVPLifeLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor lifeLineEditor = sharedPreferences.edit();
        lifeLineEditor.putInt("FourMVPLifeLine",lifeLine);
        lifeLineEditor.apply();
    }

    public static Integer LoadFourMVPQuizLifeLine(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FourMVPLifeLine", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("FourMVPLifeLine"))
            return sharedPreferences.getInt("FourMVPLifeLine",QuizConstantHelper.LIFE_COUNT);
        else {
            // Lives default to LIFE_COUNT, 5, which is stored when no value exists yet.
            SaveFourMVPQuizLifeLine(context,QuizConstantHelper.LIFE_COUNT);
            return QuizConstantHelper.LIFE_COUNT;
        }
    }

    public static void DeleteFourMVPQuizLifeLine(Context context){
        SharedPreferences.Editor lifeLineEditor = context.getSharedPreferences("FourMVPLifeLine", Context.MODE_PRIVATE).edit();
        lifeLineEditor.clear();
        lifeLineEditor.apply();
    }

    public static void SaveFourMVPQuizCompletion(Context context,boolean flag){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FourMVPCompletion", Context.MODE_PRIVATE);
        SharedPreferences.Editor completionEditor = sharedPreferences.edit();
        completionEditor.putBoolean("FourMVPCompletion",flag);
        completionEditor.apply();
    }

    public static Boolean LoadFourMVPQuizCompletion(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FourMVPCompletion", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("FourMVPCompletion"))
            return sharedPreferences.getBoolean("FourMVPCompletion",false);
        else{
            // A quiz with no saved flag counts as not completed, and false is stored.
            SaveFourMVPQuizCompletion(context,false);
            return false;
        }
    }

    public static void DeleteFourMVPQuizCompletion(Context context){
        SharedPreferences.Editor completionEditor = context.getSharedPreferences("FourMVPCompletion", Context.MODE_PRIVATE).edit();
        // Clearing makes the next LoadFourMVPQuizCompletion store and report false again.
        completionEditor.clear();
        completionEditor.apply();
    }
}
