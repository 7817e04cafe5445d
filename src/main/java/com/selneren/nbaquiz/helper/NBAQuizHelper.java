/*
 * Persists the general NBA quiz's state through SharedPreferences with the same layout as
 * MVPQuizHelper: a file version, the question list, progress, lives and a completion flag, each in
 * its own private file named after its key. Load methods return the stored value or, if the key is
 * missing, save a default and return it. Delete methods clear the file so that default comes back
 * on the next Load. Questions are kept as one Gson JSON string, and the FileVersion entry is the
 * same one MVPQuizHelper reads and writes.
 */
package com.selneren.nbaquiz.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selneren.nbaquiz.model.NBAQuiz;

import java.util.ArrayList;

public class NBAQuizHelper {
    /**
     * Writing here also changes the version MVPQuizHelper.LoadFileVersion returns, because both
     * use the FileVersion file and key.
     */
    public static void SaveFileVersion(Context context,int version){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FileVersion", Context.MODE_PRIVATE);
        SharedPreferences.Editor fileVersionEditor = sharedPreferences.edit();
        fileVersionEditor.putInt("FileVersion",version);
        fileVersionEditor.apply();
    }

    public static Integer LoadFileVersion(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("FileVersion", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("FileVersion"))
            return sharedPreferences.getInt("FileVersion",1);
        else {
            // Missing key: 1 is saved as the starting version and returned.
            SaveFileVersion(context,1);
            return 1;
        }
    }

    public static void DeleteFileVersion(Context context){
        SharedPreferences.Editor versionEditor = context.getSharedPreferences("FileVersion", Context.MODE_PRIVATE).edit();
        // Clearing the shared FileVersion file resets the version for both helpers; the next Load
        // stores 1.
        versionEditor.clear();
        versionEditor.apply();
    }

    public static void SaveNBAQuizQuestions(Context context, ArrayList<NBAQuiz> quiz){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NBAQuizQuestions", Context.MODE_PRIVATE);
        SharedPreferences.Editor quizQuestionsEditor = sharedPreferences.edit();
        Gson gson = new Gson();
        // The list becomes a single JSON array string held under one key.
        String jsonQuiz = gson.toJson(quiz);
        quizQuestionsEditor.putString("NBAQuizQuestions",jsonQuiz);
        quizQuestionsEditor.apply();
    }

    public static ArrayList<NBAQuiz> LoadNBAQuizQuestions(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NBAQuizQuestions", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("NBAQuizQuestions")){
            Gson gson = new Gson();
            String quiz = sharedPreferences.getString("NBAQuizQuestions",null);
            // TypeToken supplies ArrayList<NBAQuiz> so the elements come back as NBAQuiz objects;
            // a null result is replaced by an empty list, keeping the return non-null.
            ArrayList<NBAQuiz> questionList = gson.fromJson(quiz, new TypeToken<ArrayList<NBAQuiz>>() {}.getType());
            return questionList != null?questionList:new ArrayList<NBAQuiz>();
        }
        else{
            ArrayList<NBAQuiz> questionList = new ArrayList<>();
            // An empty list is persisted on first read, so later loads take the contains branch.
            SaveNBAQuizQuestions(context,questionList);
            return questionList;
        }
    }

    public static void DeleteNBAQuizQuestions(Context context){
        SharedPreferences.Editor quizQuestionsEditor = context.getSharedPreferences("NBAQuizQuestions", Context.MODE_PRIVATE).edit();
        quizQuestionsEditor.clear();
        quizQuestionsEditor.apply();
    }

    public static void SaveNBAQuizProgress(Context context,int progress){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NBAQuizProgress", Context.MODE_PRIVATE);
        SharedPreferences.Editor progressEditor = sharedPreferences.edit();
        // apply() makes the value visible to the next Load at once while the disk write happens in
        // the background.
        progressEditor.putInt("NBAQuizProgress",progress);
        progressEditor.apply();
    }

    public static Integer LoadNBAQuizProgress(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NBAQuizProgress", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("NBAQuizProgress"))
            return sharedPreferences.getInt("NBAQuizProgress",0);
        else{
            // Progress starts at 0 when nothing has been saved.
            SaveNBAQuizProgress(context,0);
            return 0;
        }
    }

    public static void DeleteNBAQuizProgress(Context context){
        SharedPreferences.Editor progressEditor = context.getSharedPreferences("NBAQuizProgress", Context.MODE_PRIVATE).edit();
        // Deleting progress makes the next load start again from 0.
        progressEditor.clear();
        progressEditor.apply();
    }

    public static void SaveNBAQuizLifeLine(Context context,int life){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NBAQuizLifeLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor lifeLineEditor = sharedPreferences.edit();
        lifeLineEditor.putInt("NBAQuizLifeLine",life);
        lifeLineEditor.apply();
    }

    public static Integer LoadNBAQuizLifeLine(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NBAQuizLifeLine", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("NBAQuizLifeLine"))
            return sharedPreferences.getInt("NBAQuizLifeLine",QuizConstantHelper.LIFE_COUNT);
        else {
            // The lifeline count starts at LIFE_COUNT, 5, and is saved on first read.
            SaveNBAQuizLifeLine(context,QuizConstantHelper.LIFE_COUNT);
            return QuizConstantHelper.LIFE_COUNT;
        }
    }

    public static void DeleteNBAQuizLifeLine(Context context){
        SharedPreferences.Editor lifeLineEditor = context.getSharedPreferences("NBAQuizLifeLine", Context.MODE_PRIVATE).edit();
        lifeLineEditor.clear();
        lifeLineEditor.apply();
    }

    public static void SaveNBAQuizCompletion(Context context,boolean completion){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NBAQuizCompletion", Context.MODE_PRIVATE);
        SharedPreferences.Editor completionEditor = sharedPreferences.edit();
        completionEditor.putBoolean("NBAQuizCompletion",completion);
        completionEditor.apply();
    }

    public static Boolean LoadNBAQuizCompletion(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("NBAQuizCompletion", Context.MODE_PRIVATE);

        if (sharedPreferences.contains("NBAQuizCompletion"))
            return sharedPreferences.getBoolean("NBAQuizCompletion",false);
        else{
            // No saved flag means not completed; false is stored so the key exists from then on.
            SaveNBAQuizCompletion(context,false);
            return false;
        }
    }

    public static void DeleteNBAQuizCompletion(Context context){
        SharedPreferences.Editor completionEditor = context.getSharedPreferences("NBAQuizCompletion", Context.MODE_PRIVATE).edit();
        // After this clear, the next LoadNBAQuizCompletion stores and returns false.
        completionEditor.clear();
        completionEditor.apply();
    }

}
