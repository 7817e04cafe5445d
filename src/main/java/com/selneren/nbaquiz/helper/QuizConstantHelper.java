/*
 * Holds app-wide constants: the DAO readers take QUIZ_QUESTION_COUNT and PLAYER_QUESTION_COUNT
 * entries, the helpers fall back to LIFE_COUNT lives, and the three file names equal the assets
 * the DAOs open.
 */
package com.selneren.nbaquiz.helper;

public class QuizConstantHelper {
    //Total quiz time
    public static final long TOTAL_TIME = 60000;
    public static final int QUIZ_QUESTION_COUNT = 60;
    public static final int TEAM_QUESTION_COUNT = 32;
    public static final int PLAYER_QUESTION_COUNT = 50;
    public static final int LIFE_COUNT = 5;
    public static final String APP_VERSION = "1.0.0";
    public static final String QUIZ_FILE_NAME = "nbaquiz.json";
    public static final String TEAM_FILE_NAME = "teams.json";
    public static final String PLAYER_FILE_NAME = "players.json";
    public static final String PUBNAME = "SelneRen";
}
