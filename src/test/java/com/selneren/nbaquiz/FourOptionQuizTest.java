package com.selneren.nbaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selneren.nbaquiz.helper.MVPQuizHelper;
import com.selneren.nbaquiz.helper.NBAQuizHelper;
import com.selneren.nbaquiz.helper.TeamQuizHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the four-option quizzes from menu tiles 0, 2 and 3. It checks lives, progress, popups and
 * ads.
 */
public class FourOptionQuizTest extends AppTestBase {

    private String teamAnswer(int questionNo) {
        // This reads the stored question order, which the quiz saves when it opens, so call it
        // only after a quiz screen is open.
        return TeamQuizHelper.LoadFourTeamQuizQuestions(context).get(questionNo).getName();
    }

    /** J2: a right answer turns green, and 500 ms later the next question comes once and is saved. */
    @Test
    public void teamsQuizRightAnswerMovesOn() {
        Activity quiz = openTile(0);
        TextView count = quiz.findViewById(R.id.textViewQuestionCount);
        assertEquals("1/32", count.getText().toString());

        Button right = option(quiz, teamAnswer(0), true);
        touch(right);
        assertEquals(R.drawable.drawable_correct_answer_button_background, background(right));
        // A second touch on the right button and a touch on another option must not advance or
        // cost a heart: after a right answer the options stop taking touches.
        touch(right);
        touch(quiz.findViewById(right.getId() == R.id.optionA ? R.id.optionB : R.id.optionA));
        // The move to the next question is posted with this delay. Before 500 ms the count still
        // shows 1/32.
        idle(500);
        assertEquals("2/32", count.getText().toString());
        // Saved progress counts answered questions, so 2/32 on screen is 1 saved.
        assertEquals(1, (int) TeamQuizHelper.LoadFourTeamQuizProgress(context));
        assertEquals(5, hearts(quiz));
    }

    /** J2: a wrong answer turns red, is disabled and costs a heart, which the screen stops drawing once the beat ends. */
    @Test
    public void teamsQuizWrongAnswerCostsAHeart() {
        Activity quiz = openTile(0);
        Button wrong = option(quiz, teamAnswer(0), false);
        wrong.performClick();
        idle(0);
        assertEquals(R.drawable.drawable_wrong_answer_button_backgroud, background(wrong));
        assertFalse(wrong.isClickable());
        assertEquals(4, hearts(quiz));
        assertEquals(4, (int) TeamQuizHelper.LoadFourTeamQuizLifeLine(context));
        // By 2000 ms the heart's animation has ended and been cleared.
        idle(2000);
        assertNull(quiz.findViewById(R.id.imageViewLife1).getAnimation());
    }

    /** A wrong answer at zero lives fails: Try again starts a new set, Go back opens the menu. */
    @Test
    public void wrongAnswerAtZeroLivesFailsTheQuiz() {
        // Zero lives are saved before opening, so the first wrong answer fails the quiz at once.
        TeamQuizHelper.SaveFourTeamQuizLifeLine(context, 0);
        Activity quiz = openTile(0);
        option(quiz, teamAnswer(0), false).performClick();
        idle(0);
        assertTrue(popupShows(R.id.buttonCancel));
        // Failing clears the stored question set, so the retry draws a new one.
        assertTrue(TeamQuizHelper.LoadFourTeamQuizQuestions(context).isEmpty());
        clickPopup(R.id.buttonOk);
        Activity retry = follow(quiz);
        assertTrue(retry instanceof TeamsImageQuizActivity);
        assertEquals(5, hearts(retry));

        TeamQuizHelper.SaveFourTeamQuizLifeLine(context, 0);
        quiz = openTile(0);
        option(quiz, teamAnswer(0), false).performClick();
        idle(0);
        clickPopup(R.id.buttonCancel);
        assertTrue(follow(quiz) instanceof MainMenuActivity);
    }

    /** At one life left the ad offer opens: OK gives a life back and keeps it, Cancel closes. */
    @Test
    public void adOfferAtOneLifeGivesALifeBack() {
        // With two lives, one wrong answer leaves one, which opens the ad offer instead of
        // failing.
        TeamQuizHelper.SaveFourTeamQuizLifeLine(context, 2);
        Activity quiz = openTile(0);
        option(quiz, teamAnswer(0), false).performClick();
        idle(0);
        clickPopup(R.id.buttonAdOk);
        // OK restores the lost life both on screen and in storage.
        assertEquals(2, hearts(quiz));
        assertEquals(2, (int) TeamQuizHelper.LoadFourTeamQuizLifeLine(context));
        assertTrue(interstitialShown());

        // Back at two lives, the next wrong answer offers the ad again. Cancel keeps the single
        // life.
        option(quiz, teamAnswer(0), false).performClick();
        idle(0);
        clickPopup(R.id.buttonAdCancel);
        assertFalse(popupShows(R.id.buttonAdCancel));
        assertEquals(1, hearts(quiz));
    }

    /** The last right answer opens the completion popup, and the menu then shows the tick. */
    @Test
    public void lastRightAnswerCompletesTheQuiz() {
        // Opening once stores the question set. Progress 31 then puts the quiz on its last
        // question, 32 of 32.
        openTile(0).finish();
        TeamQuizHelper.SaveFourTeamQuizProgress(context, 31);
        Activity quiz = openTile(0);
        option(quiz, teamAnswer(31), true).performClick();
        idle(500);
        assertTrue(TeamQuizHelper.LoadFourTeamQuizCompletion(context));
        clickPopup(R.id.buttonOk);

        RecyclerView tiles = follow(quiz).findViewById(R.id.rViewCategorySelect);
        assertEquals(View.VISIBLE, tiles.getChildAt(0).findViewById(R.id.imageViewComplete).getVisibility());
        // Only the first tile's quiz is complete, so the second tile shows no tick.
        assertEquals(View.GONE, tiles.getChildAt(1).findViewById(R.id.imageViewComplete).getVisibility());
    }

    /** J6: the back arrow opens the menu, and the quiz resumes its questions, number and lives. */
    @Test
    public void leavingAndReopeningResumes() {
        Activity quiz = openTile(0);
        option(quiz, teamAnswer(0), true).performClick();
        idle(500);
        // A wrong answer on question 2 leaves 4 lives, which must still be there after leaving.
        option(quiz, teamAnswer(1), false).performClick();
        idle(0);
        String next = teamAnswer(1);
        click(quiz, R.id.imageViewBack);
        assertTrue(quiz.isFinishing());
        RecyclerView tiles = follow(quiz).findViewById(R.id.rViewCategorySelect);
        // The menu shows answered questions (1/32), while the quiz shows the current one (2/32).
        assertEquals("1/32", ((TextView) tiles.getChildAt(0).findViewById(R.id.textViewProgress)).getText().toString());

        quiz = openTile(0);
        assertEquals("2/32", ((TextView) quiz.findViewById(R.id.textViewQuestionCount)).getText().toString());
        assertEquals(4, hearts(quiz));
        // The same question must come back, so its answer is still among the clickable options.
        option(quiz, next, true);
    }

    /** J12: an interstitial shows after the 15th right answer. */
    @Test
    public void interstitialAfterFifteenRightAnswers() {
        openTile(0).finish();
        // Progress 14 plus a right answer to question 15 makes the 15th right answer.
        TeamQuizHelper.SaveFourTeamQuizProgress(context, 14);
        Activity quiz = openTile(0);
        // This drops ads logged while opening, so only a show after this answer counts.
        ShadowLog.clear();
        option(quiz, teamAnswer(14), true).performClick();
        idle(500);
        assertTrue(interstitialShown());
    }

    /** J2: the menu icon opens settings for this quiz. */
    @Test
    public void menuIconOpensSettingsForThisQuiz() {
        Activity quiz = openTile(0);
        click(quiz, R.id.imageViewMenu);
        Intent settings = shadowOf(quiz).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The extra carries the tile's title as the menu shows it.
        assertEquals("Teams Quiz(Easy)", settings.getStringExtra("setting"));
    }

    /** J4: the NBA quiz checks a text question's options as J2 does. */
    @Test
    public void nbaQuizAnswers() {
        // Tile 2 is the NBA quiz, with 60 questions.
        Activity quiz = openTile(2);
        String answer = NBAQuizHelper.LoadNBAQuizQuestions(context).get(0).getAnswer();
        assertFalse(((TextView) quiz.findViewById(R.id.textViewQuestion)).getText().toString().isEmpty());
        Button wrong = option(quiz, answer, false);
        wrong.performClick();
        idle(0);
        assertEquals(R.drawable.drawable_wrong_answer_button_backgroud, background(wrong));
        assertEquals(4, hearts(quiz));
        // After one wrong pick, the right button is still clickable.
        Button right = option(quiz, answer, true);
        touch(right);
        touch(right);
        idle(500);
        assertEquals("2/60", ((TextView) quiz.findViewById(R.id.textViewQuestionCount)).getText().toString());
        assertEquals(1, (int) NBAQuizHelper.LoadNBAQuizProgress(context));
    }

    /** J5: the MVP quiz shows a player image with four names, as J2, and keeps the ad offer's life. */
    @Test
    public void mvpQuizAnswers() {
        // Two lives, so the wrong answer opens the ad offer.
        MVPQuizHelper.SaveFourMVPQuizLifeLine(context, 2);
        Activity quiz = openTile(3);
        String answer = MVPQuizHelper.LoadFourMVPQuizQuestions(context).get(0).getName();
        Button wrong = option(quiz, answer, false);
        wrong.performClick();
        idle(0);
        clickPopup(R.id.buttonAdOk);
        assertEquals(2, hearts(quiz));
        assertEquals(2, (int) MVPQuizHelper.LoadFourMVPQuizLifeLine(context));
        Button right = option(quiz, answer, true);
        touch(right);
        touch(right);
        idle(500);
        assertEquals("2/50", ((TextView) quiz.findViewById(R.id.textViewQuestionCount)).getText().toString());
        assertEquals(1, (int) MVPQuizHelper.LoadFourMVPQuizProgress(context));
    }
}
