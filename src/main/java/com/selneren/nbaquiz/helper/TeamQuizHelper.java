/*
 * Keeps the saved state of two team quizzes, one with four team choices and one word quiz, in
 * Android SharedPreferences, along with a stored file version. Each value has its own preferences
 * file, and the single key inside it has the same name as the file. Question lists are stored as
 * Gson JSON text, while progress, lifelines and completion are stored as plain ints and booleans.
 * Each Load method writes its default back when the key is missing, so the first read also starts
 * the stored state. Each Delete method clears that file, and the next Load then writes the default
 * again.
 */
package com.selneren.nbaquiz.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selneren.nbaquiz.model.Team;

import java.util.ArrayList;

/**
 * Only static methods are shown, and each call opens its preferences file again by name, so
 * nothing is kept between calls except what SharedPreferences holds.
 */
public class TeamQuizHelper {

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * Load right after this in the same process sees the new version.
     */
    public static void SaveFileVersion(Context context, int version) {

        SharedPreferences fileVersionPreference = context.getSharedPreferences("FileVersion", Context.MODE_PRIVATE);
        SharedPreferences.Editor fileVersionEditor = fileVersionPreference.edit();

        fileVersionEditor.putInt("FileVersion", version);

        fileVersionEditor.apply();
    }

    /**
     * Returns 1 when no version has been stored yet, and saves that 1 so the key exists from then
     * on.
     */
    public static Integer LoadFileVersion(Context context) {

        SharedPreferences fileVersionPreference = context.getSharedPreferences("FileVersion", Context.MODE_PRIVATE);

        // Because of this contains check, the default passed to getInt is not what a missing key
        // returns; the else branch handles that case.
        if (fileVersionPreference.contains("FileVersion")) {

            return fileVersionPreference.getInt("FileVersion", 1);
        } else {
            SaveFileVersion(context, 1);
            return 1;
        }
    }

    /**
     * The whole "FileVersion" file is cleared, and it holds only this one key; the next
     * LoadFileVersion writes 1 again.
     */
    public static void DeleteFileVersion(Context context) {

        SharedPreferences fileVersionPreference = context.getSharedPreferences("FileVersion", Context.MODE_PRIVATE);
        SharedPreferences.Editor fileVersionEditor = fileVersionPreference.edit();

        fileVersionEditor.clear().apply();
    }

    /**
     * The list is written as one JSON string, so each save replaces the whole stored list rather
     * than adding to it.
     */
    public static void SaveFourTeamQuizQuestions(Context context, ArrayList<Team> quizQuestionList) {

        SharedPreferences fourTeamQuestionsPreference = context.getSharedPreferences("FourTeamQuestions", Context.MODE_PRIVATE);
        SharedPreferences.Editor fourTeamQuestionsEditor = fourTeamQuestionsPreference.edit();

        Gson gson = new Gson();

        // If quizQuestionList is null, Gson writes the text "null"; LoadFourTeamQuizQuestions then
        // parses it back to null and returns an empty list.
        fourTeamQuestionsEditor.putString("FourTeamQuestions", gson.toJson(quizQuestionList));

        fourTeamQuestionsEditor.apply();
    }

    /**
     * Returns a list newly built from the stored JSON, so changes made to it are kept only after
     * passing it back to SaveFourTeamQuizQuestions.
     */
    public static ArrayList<Team> LoadFourTeamQuizQuestions(Context context) {

        SharedPreferences fourTeamQuestionsPreference = context.getSharedPreferences("FourTeamQuestions", Context.MODE_PRIVATE);

        if (fourTeamQuestionsPreference.contains("FourTeamQuestions")) {

            Gson gson = new Gson();

            String jsonText = fourTeamQuestionsPreference.getString("FourTeamQuestions", null);
            // An anonymous TypeToken subclass keeps the generic type ArrayList<Team>, so Gson
            // builds Team objects rather than untyped maps.
            ArrayList<Team> newList = gson.fromJson(jsonText, new TypeToken<ArrayList<Team>>() {
            }.getType());

            // A null parse result, for example from stored "null", becomes an empty list, so
            // callers never get null from this method.
            return (newList != null ? newList : new ArrayList<Team>());

        } else {
            // On first use an empty list is saved and returned, so the key exists and later loads
            // take the JSON branch.
            ArrayList<Team> newList = new ArrayList<Team>();
            SaveFourTeamQuizQuestions(context, newList);
            return newList;
        }
    }

    public static void DeleteFourTeamQuizQuestions(Context context) {

        SharedPreferences fourTeamQuestionsPreference = context.getSharedPreferences("FourTeamQuestions", Context.MODE_PRIVATE);
        SharedPreferences.Editor fourTeamQuestionsEditor = fourTeamQuestionsPreference.edit();

        fourTeamQuestionsEditor.clear().apply();
    }

    /**
     * Progress is stored exactly as passed in; no range is checked here.
     */
    public static void SaveFourTeamQuizProgress(Context context, int progress) {

        SharedPreferences fourTeamProgressPreference = context.getSharedPreferences("FourTeamProgress", Context.MODE_PRIVATE);
        SharedPreferences.Editor fourTeamProgressEditor = fourTeamProgressPreference.edit();

        fourTeamProgressEditor.putInt("FourTeamProgress", progress);

        fourTeamProgressEditor.apply();
    }

    /**
     * Progress starts at 0 when nothing is stored, and that 0 is saved right away.
     */
    public static Integer LoadFourTeamQuizProgress(Context context) {

        SharedPreferences fourTeamProgressPreference = context.getSharedPreferences("FourTeamProgress", Context.MODE_PRIVATE);

        if (fourTeamProgressPreference.contains("FourTeamProgress")) {

            return fourTeamProgressPreference.getInt("FourTeamProgress", 0);
        } else {
            SaveFourTeamQuizProgress(context, 0);
            return 0;
        }
    }

    /**
     * After this, LoadFourTeamQuizProgress returns 0 again and stores it.
     */
    public static void DeleteFourTeamQuizProgress(Context context) {

        SharedPreferences fourTeamProgressPreference = context.getSharedPreferences("FourTeamProgress", Context.MODE_PRIVATE);
        SharedPreferences.Editor fourTeamProgressEditor = fourTeamProgressPreference.edit();

        fourTeamProgressEditor.clear().apply();
    }

    public static void SaveFourTeamQuizLifeLine(Context context, int lifeline) {

        SharedPreferences fourTeamLifeLinePreference = context.getSharedPreferences("FourTeamLifeLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor fourTeamLifeLineEditor = fourTeamLifeLinePreference.edit();

        fourTeamLifeLineEditor.putInt("FourTeamLifeLine", lifeline);

        fourTeamLifeLineEditor.apply();
    }

    /**
     * The starting lifeline count comes from QuizConstantHelper.LIFE_COUNT and is read at the time
     * of the call, so saved counts are not changed if that constant changes later.
     */
    public static Integer LoadFourTeamQuizLifeLine(Context context) {

        SharedPreferences fourTeamLifeLinePreference = context.getSharedPreferences("FourTeamLifeLine", Context.MODE_PRIVATE);

        if (fourTeamLifeLinePreference.contains("FourTeamLifeLine")) {

            return fourTeamLifeLinePreference.getInt("FourTeamLifeLine", QuizConstantHelper.LIFE_COUNT);
        } else {
            // On the first read the full LIFE_COUNT is stored, so later saves of a smaller number
            // persist the lifelines used up.
            SaveFourTeamQuizLifeLine(context, QuizConstantHelper.LIFE_COUNT);
            return QuizConstantHelper.LIFE_COUNT;
        }
    }

    public static void DeleteFourTeamQuizLifeLine(Context context) {

        SharedPreferences fourTeamLifeLinePreference = context.getSharedPreferences("FourTeamLifeLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor fourTeamLifeLineEditor = fourTeamLifeLinePreference.edit();

        fourTeamLifeLineEditor.clear().apply();
    }

    /**
     * Completion is a single boolean for the whole four-team quiz, not one per question.
     */
    public static void SaveFourTeamQuizCompletion(Context context, boolean completionStatus) {

        SharedPreferences fourTeamQuizCompletionPreference = context.getSharedPreferences("FourTeamCompletion", Context.MODE_PRIVATE);
        SharedPreferences.Editor fourTeamQuizCompletionEditor = fourTeamQuizCompletionPreference.edit();

        fourTeamQuizCompletionEditor.putBoolean("FourTeamCompletion", completionStatus);

        fourTeamQuizCompletionEditor.apply();
    }

    /**
     * A missing completion flag reads as false and is stored as false.
     */
    public static Boolean LoadFourTeamQuizCompletion(Context context) {

        SharedPreferences fourTeamQuizCompletionPreference = context.getSharedPreferences("FourTeamCompletion", Context.MODE_PRIVATE);

        if (fourTeamQuizCompletionPreference.contains("FourTeamCompletion")) {

            return fourTeamQuizCompletionPreference.getBoolean("FourTeamCompletion", false);
        } else {
            SaveFourTeamQuizCompletion(context, false);
            return false;
        }
    }

    /**
     * Clearing this file makes the quiz read as not completed on the next load.
     */
    public static void DeleteFourTeamQuizCompletion(Context context) {

        SharedPreferences fourTeamQuizCompletionPreference = context.getSharedPreferences("FourTeamCompletion", Context.MODE_PRIVATE);
        SharedPreferences.Editor fourTeamQuizCompletionEditor = fourTeamQuizCompletionPreference.edit();

        fourTeamQuizCompletionEditor.clear().apply();
    }

    /**
     * Works like SaveFourTeamQuizQuestions but uses the separate "WordQuizQuestions" file, so the
     * two quizzes never overwrite each other's lists.
     */
    public static void SaveTeamWordQuizQuestions(Context context, ArrayList<Team> quizQuestionList) {

        SharedPreferences wordQuizQuestionsPreference = context.getSharedPreferences("WordQuizQuestions", Context.MODE_PRIVATE);
        SharedPreferences.Editor wordQuizQuestionsEditor = wordQuizQuestionsPreference.edit();

        Gson gson = new Gson();

        wordQuizQuestionsEditor.putString("WordQuizQuestions", gson.toJson(quizQuestionList));

        wordQuizQuestionsEditor.apply();
    }

    /**
     * Same flow as LoadFourTeamQuizQuestions: parse the JSON if the key exists, otherwise save and
     * return an empty list.
     */
    public static ArrayList<Team> LoadTeamWordQuizQuestions(Context context) {

        SharedPreferences wordQuizQuestionsPreference = context.getSharedPreferences("WordQuizQuestions", Context.MODE_PRIVATE);

        if (wordQuizQuestionsPreference.contains("WordQuizQuestions")) {

            Gson gson = new Gson();

            String jsonText = wordQuizQuestionsPreference.getString("WordQuizQuestions", null);
            ArrayList<Team> newList = gson.fromJson(jsonText, new TypeToken<ArrayList<Team>>() {
            }.getType());

            // As in the four-team loader, a null parse result is replaced by an empty list.
            return (newList != null ? newList : new ArrayList<Team>());

        } else {
            ArrayList<Team> newList = new ArrayList<Team>();
            SaveTeamWordQuizQuestions(context, newList);
            return newList;
        }
    }

    public static void DeleteTeamWordQuizQuestions(Context context) {

        SharedPreferences wordQuizQuestionsPreference = context.getSharedPreferences("WordQuizQuestions", Context.MODE_PRIVATE);
        SharedPreferences.Editor wordQuizQuestionsEditor = wordQuizQuestionsPreference.edit();

        wordQuizQuestionsEditor.clear().apply();
    }

    /**
     * The word quiz keeps its own progress, separate from "FourTeamProgress".
     */
    public static void SaveTeamWordQuizProgress(Context context, int progress) {

        SharedPreferences wordQuizProgressPreference = context.getSharedPreferences("WordQuizProgress", Context.MODE_PRIVATE);
        SharedPreferences.Editor wordQuizProgressEditor = wordQuizProgressPreference.edit();

        wordQuizProgressEditor.putInt("WordQuizProgress", progress);

        wordQuizProgressEditor.apply();
    }

    /**
     * Returns 0 and stores it when no word quiz progress has been saved yet.
     */
    public static Integer LoadTeamWordQuizProgress(Context context) {

        SharedPreferences wordQuizProgressPreference = context.getSharedPreferences("WordQuizProgress", Context.MODE_PRIVATE);

        if (wordQuizProgressPreference.contains("WordQuizProgress")) {

            return wordQuizProgressPreference.getInt("WordQuizProgress", 0);

        } else {
            SaveTeamWordQuizProgress(context, 0);
            return 0;
        }
    }

    public static void DeleteTeamWordQuizProgress(Context context) {

        SharedPreferences wordQuizProgressPreference = context.getSharedPreferences("WordQuizProgress", Context.MODE_PRIVATE);
        SharedPreferences.Editor wordQuizProgressEditor = wordQuizProgressPreference.edit();

        wordQuizProgressEditor.clear().apply();
    }

    /**
     * The word quiz has its own lifeline count, so using lifelines in one quiz leaves the other's
     * count unchanged.
     */
    public static void SaveTeamWordQuizLifeLine(Context context, int lifeline) {

        SharedPreferences wordQuizLifeLinePreference = context.getSharedPreferences("WordQuizLifeLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor wordQuizLifeLineEditor = wordQuizLifeLinePreference.edit();

        wordQuizLifeLineEditor.putInt("WordQuizLifeLine", lifeline);

        wordQuizLifeLineEditor.apply();
    }

    /**
     * Starts from QuizConstantHelper.LIFE_COUNT and saves it on the first read, like the four-team
     * lifeline loader.
     */
    public static Integer LoadTeamWordQuizLifeLine(Context context) {

        SharedPreferences wordQuizLifeLinePreference = context.getSharedPreferences("WordQuizLifeLine", Context.MODE_PRIVATE);

        if (wordQuizLifeLinePreference.contains("WordQuizLifeLine")) {

            return wordQuizLifeLinePreference.getInt("WordQuizLifeLine", QuizConstantHelper.LIFE_COUNT);
        } else {
            SaveTeamWordQuizLifeLine(context, QuizConstantHelper.LIFE_COUNT);
            return QuizConstantHelper.LIFE_COUNT;
        }
    }

    public static void DeleteTeamWordQuizLifeLine(Context context) {

        SharedPreferences wordQuizLifeLinePreference = context.getSharedPreferences("WordQuizLifeLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor wordQuizLifeLineEditor = wordQuizLifeLinePreference.edit();

        wordQuizLifeLineEditor.clear().apply();
    }

    /**
     * Stores whether the word quiz is finished, separate from the four-team completion flag.
     */
    public static void SaveTeamWordQuizCompletion(Context context, boolean completionStatus) {

        SharedPreferences wordQuizCompletionPreference = context.getSharedPreferences("WordQuizCompletion", Context.MODE_PRIVATE);
        SharedPreferences.Editor wordQuizCompletionEditor = wordQuizCompletionPreference.edit();

        wordQuizCompletionEditor.putBoolean("WordQuizCompletion", completionStatus);

        wordQuizCompletionEditor.apply();
    }

    /**
     * Reads false when the key is absent, and writes false so the key exists afterwards.
     */
    public static Boolean LoadTeamWordQuizCompletion(Context context) {

        SharedPreferences wordQuizCompletionPreference = context.getSharedPreferences("WordQuizCompletion", Context.MODE_PRIVATE);

        if (wordQuizCompletionPreference.contains("WordQuizCompletion")) {

            return wordQuizCompletionPreference.getBoolean("WordQuizCompletion", false);
        } else {
            SaveTeamWordQuizCompletion(context, false);
            return false;
        }
    }

    /**
     * Clearing this file resets only the word quiz completion; its questions, progress and
     * lifelines each have their own Delete method.
     */
    public static void DeleteTeamWordQuizCompletion(Context context) {

        SharedPreferences wordQuizCompletionPreference = context.getSharedPreferences("WordQuizCompletion", Context.MODE_PRIVATE);
        SharedPreferences.Editor wordQuizCompletionEditor = wordQuizCompletionPreference.edit();

        wordQuizCompletionEditor.clear().apply();
    }
}
