/*
 * Covers the settings screen opened from the menu or from a quiz: the mute toggle and the tones
 * CommonHelper plays, the mail, rate and other-apps links, Reset with its Yes and No popup, and
 * the share chooser. Sound state lives in shared preferences, so a mute made here is what the
 * quiz's later answers read.
 */
package com.selneren.nbaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.ToneGenerator;
import android.widget.ImageView;
import android.widget.TextView;

import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.MVPQuizHelper;
import com.selneren.nbaquiz.helper.NBAQuizHelper;
import com.selneren.nbaquiz.helper.TeamQuizHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToneGenerator;

/** J9, J11 and J13: the settings screen, sounds and the share call. */
public class SettingsTest extends AppTestBase {

    /**
     * Opens settings as a user does, through the menu's icon, so the screen gets the intent the
     * menu builds rather than one made here.
     */
    private static Activity openSettingsFromMenu() {
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        click(menu, R.id.imageViewMenu);
        return follow(menu);
    }

    @Test
    public void muteSwitchesLabelIconAndPreference() {
        Activity settings = openSettingsFromMenu();
        TextView label = settings.findViewById(R.id.textViewSound);
        ImageView icon = settings.findViewById(R.id.imageViewSound);
        // Sound starts on because GetUserSoundPreference stores true on its first read, so the
        // label offers Mute.
        assertEquals("Mute", label.getText().toString());
        click(settings, R.id.imageViewSound);
        assertEquals("Unmute", label.getText().toString());
        assertEquals(R.drawable.unmute_button, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The toggle is saved, not just drawn: the preference now reads false.
        assertFalse(CommonHelper.GetUserSoundPreference(context));
        click(settings, R.id.imageViewSound);
        assertEquals("Mute", label.getText().toString());
        assertTrue(CommonHelper.GetUserSoundPreference(context));
    }

    /** J11: a wrong answer and its popup sound while sound is on, and nothing sounds while muted. */
    @Test
    public void noSoundWhileMuted() {
        // With two lives saved, one wrong answer leaves one and opens the ad offer, which supplies
        // the popup tone.
        TeamQuizHelper.SaveFourTeamQuizLifeLine(context, 2);
        Activity quiz = openTile(0);
        // Any tones played while opening the quiz are cleared, so index 0 is the wrong answer's.
        ShadowToneGenerator.reset();
        String answer = TeamQuizHelper.LoadFourTeamQuizQuestions(context).get(0).getName();
        option(quiz, answer, false).performClick();
        idle(0);
        // The order is wrong answer, then popup, then the Cancel button's beep, matching
        // WrongAnswerSound, PopupWindowSound and ButtonClickSound.
        assertEquals(ToneGenerator.TONE_PROP_NACK, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals(ToneGenerator.TONE_PROP_PROMPT, ShadowToneGenerator.getPlayedTones().get(1).type());
        clickPopup(R.id.buttonAdCancel);
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(2).type());

        // Muting goes through the settings screen opened from this quiz; the quiz activity stays
        // built and is used again after Close.
        click(quiz, R.id.imageViewMenu);
        Activity settings = follow(quiz);
        click(settings, R.id.imageViewSound);
        // Reset after the mute click, so a tone played by that click is not counted.
        ShadowToneGenerator.reset();
        click(settings, R.id.imageViewClose);
        // Both a wrong and a right answer, the right one given its 500 ms, must play nothing while
        // muted.
        option(quiz, answer, false).performClick();
        idle(0);
        option(quiz, answer, true).performClick();
        idle(500);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void contactOpensAMailChooser() {
        Activity settings = openSettingsFromMenu();
        click(settings, R.id.imageViewMail);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Contact wraps an ACTION_SENDTO mailto intent in a chooser, and the settings screen
        // finishes after starting it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        Activity settings = openSettingsFromMenu();
        click(settings, R.id.imageViewRate);
        assertEquals("market://details?id=com.selneren.nbaquiz", shadowOf(settings).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.selneren.nbaquiz";
        // Once a browser answers the web page and checks are on, the market link fails and the web
        // page is started instead.
        browserAnswers(web);
        click(settings, R.id.imageViewRate);
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void otherAppsAndCloseNavigate() {
        Activity settings = openSettingsFromMenu();
        click(settings, R.id.imageViewApps);
        assertTrue(follow(settings) instanceof AllAppsActivity);
        click(settings, R.id.imageViewClose);
        assertTrue(settings.isFinishing());
    }

    /** Reset from a quiz clears only that quiz, after Yes, and opens the menu; No keeps all. */
    @Test
    public void resetFromAQuizClearsThatQuiz() {
        // Settings opened from a quiz carries that quiz's name, so Reset there targets only the
        // Teams Quiz(Easy) values.
        Activity quiz = openTile(0);
        // These values are set after the quiz screen has started, so they are what Reset finds.
        TeamQuizHelper.SaveFourTeamQuizProgress(context, 3);
        TeamQuizHelper.SaveFourTeamQuizCompletion(context, true);
        NBAQuizHelper.SaveNBAQuizProgress(context, 7);
        click(quiz, R.id.imageViewMenu);
        Activity settings = follow(quiz);

        click(settings, R.id.imageViewReset);
        clickPopup(R.id.buttonNo);
        assertEquals(3, (int) TeamQuizHelper.LoadFourTeamQuizProgress(context));

        click(settings, R.id.imageViewReset);
        clickPopup(R.id.buttonYes);
        // Yes zeroes progress and clears completion and the saved question set, yet another quiz's
        // progress, NBA's 7, survives.
        assertEquals(0, (int) TeamQuizHelper.LoadFourTeamQuizProgress(context));
        assertFalse(TeamQuizHelper.LoadFourTeamQuizCompletion(context));
        assertTrue(TeamQuizHelper.LoadFourTeamQuizQuestions(context).isEmpty());
        assertEquals(7, (int) NBAQuizHelper.LoadNBAQuizProgress(context));
        assertTrue(follow(settings) instanceof MainMenuActivity);
    }

    @Test
    public void resetFromTheMenuClearsAllFourQuizzes() {
        // One value from each of the four quizzes, including the word quiz's completion, so the
        // test shows Reset from the menu reaches all of them.
        TeamQuizHelper.SaveFourTeamQuizProgress(context, 1);
        TeamQuizHelper.SaveTeamWordQuizCompletion(context, true);
        NBAQuizHelper.SaveNBAQuizLifeLine(context, 2);
        MVPQuizHelper.SaveFourMVPQuizProgress(context, 4);
        Activity settings = openSettingsFromMenu();
        click(settings, R.id.imageViewReset);
        clickPopup(R.id.buttonYes);
        assertEquals(0, (int) TeamQuizHelper.LoadFourTeamQuizProgress(context));
        assertFalse(TeamQuizHelper.LoadTeamWordQuizCompletion(context));
        // A cleared life count reads back as 5, the full set of hearts.
        assertEquals(5, (int) NBAQuizHelper.LoadNBAQuizLifeLine(context));
        assertEquals(0, (int) MVPQuizHelper.LoadFourMVPQuizProgress(context));
    }

    /** J13: the share call opens a chooser with the share strings. */
    @Test
    public void shareActionOpensAShareChooser() {
        SettingsActivity settings = (SettingsActivity) openSettingsFromMenu();
        settings.shareAction();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The chooser's title and the inner ACTION_SEND's text and subject all come from string
        // resources.
        assertEquals(settings.getString(R.string.share_with_friends), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.share_link_body), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(settings.getString(R.string.share_link_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
