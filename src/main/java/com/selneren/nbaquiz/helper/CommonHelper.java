package com.selneren.nbaquiz.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;

public class CommonHelper {
    /**
     * The word quiz's submitted letters, one slot per character of the answer; '\u0000' marks an
     * empty slot.
     */
    public static char[] user_submit_answer;
    public static String[] alphabet_character = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    private static ToneGenerator toneGenerator;

    public static void ButtonClickSound(Context context) {
        PlayTone(context, ToneGenerator.TONE_PROP_BEEP, 50);
    }

    public static void CorrectAnswerSound(Context context) {
        PlayTone(context, ToneGenerator.TONE_PROP_ACK, 200);
    }

    public static void WrongAnswerSound(Context context) {
        PlayTone(context, ToneGenerator.TONE_PROP_NACK, 300);
    }

    public static void PopupWindowSound(Context context) {
        PlayTone(context, ToneGenerator.TONE_PROP_PROMPT, 200);
    }

    private static void PlayTone(Context context, int tone, int duration) {
        if (GetUserSoundPreference(context)) {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            toneGenerator.startTone(tone, duration);
        }
    }

    public static void SetUserSoundPreference(Context context, boolean sound) {

        SharedPreferences soundPreference = context.getSharedPreferences("UserSoundPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor soundEditor = soundPreference.edit();

        soundEditor.putBoolean("UserSoundPreference", sound);

        soundEditor.apply();
    }

    /**
     * Sound is on until the user mutes it; the first read stores true.
     */
    public static Boolean GetUserSoundPreference(Context context) {

        SharedPreferences soundPreference = context.getSharedPreferences("UserSoundPreference", Context.MODE_PRIVATE);

        if (soundPreference.contains("UserSoundPreference")) {

            return soundPreference.getBoolean("UserSoundPreference", true);
        } else {
            SetUserSoundPreference(context, true);
            return true;
        }
    }
}
