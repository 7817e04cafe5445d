package com.selneren.nbaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.TeamQuizHelper;

import org.junit.Test;

/** J3: the word quiz, through its letter tiles, answer slots and hint. */
public class WordQuizTest extends AppTestBase {

    /** Clicks the first shown letter tile that reads letter. */
    private static void tap(TeamsWordQuizActivity quiz, char letter) {
        GridView tiles = quiz.findViewById(R.id.gridViewSuggestion);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            Button tile = (Button) tiles.getChildAt(i);
            if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(String.valueOf(letter))) {
                tile.performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("no tile " + letter);
    }

    private static void typeName(TeamsWordQuizActivity quiz) {
        for (char c : quiz.correct_answer.toCharArray()) {
            if (c != ' ') {
                tap(quiz, c);
            }
        }
    }

    /** A whole name fills its slots, a space stays a gap, and the next question comes. */
    @Test
    public void wholeNameMovesOn() {
        TeamsWordQuizActivity quiz = (TeamsWordQuizActivity) openTile(1);
        String name = quiz.correct_answer;
        assertEquals(TeamQuizHelper.LoadTeamWordQuizQuestions(context).get(0).getName(), name);
        GridView slots = quiz.findViewById(R.id.gridViewAnswer);
        assertEquals(View.INVISIBLE, slots.getChildAt(name.indexOf(' ')).getVisibility());

        typeName(quiz);
        assertEquals(name, String.valueOf(CommonHelper.user_submit_answer).replace('\u0000', ' '));
        idle(500);
        assertEquals("2/32", ((TextView) quiz.findViewById(R.id.textViewQuestionCount)).getText().toString());
        assertEquals(1, (int) TeamQuizHelper.LoadTeamWordQuizProgress(context));
        assertEquals(5, hearts(quiz));
    }

    /** Taps a letter once more than the name holds it; fillers make some letter that common. */
    private static void tapWrongLetter(TeamsWordQuizActivity quiz) {
        char letter = 0;
        long inName = 0;
        for (String tile : quiz.suggestSource) {
            long count = quiz.correct_answer.chars().filter(c -> c == tile.charAt(0)).count();
            if (quiz.suggestSource.stream().filter(tile::equals).count() > count) {
                letter = tile.charAt(0);
                inName = count;
            }
        }
        for (int i = 0; i <= inName; i++) {
            tap(quiz, letter);
        }
    }

    /** A letter with no empty slot left costs a life, and at zero lives it fails the quiz. */
    @Test
    public void wrongLetterCostsALife() {
        TeamsWordQuizActivity quiz = (TeamsWordQuizActivity) openTile(1);
        tapWrongLetter(quiz);
        assertEquals(4, hearts(quiz));
        assertEquals(4, (int) TeamQuizHelper.LoadTeamWordQuizLifeLine(context));

        TeamQuizHelper.SaveTeamWordQuizLifeLine(context, 0);
        quiz = (TeamsWordQuizActivity) openTile(1);
        tapWrongLetter(quiz);
        assertTrue(popupShows(R.id.buttonCancel));
        assertTrue(TeamQuizHelper.LoadTeamWordQuizQuestions(context).isEmpty());
    }

    /** The hint places a letter for a life; with no life to pay, the no-hint popup opens. */
    @Test
    public void hintPlacesALetterForALife() {
        TeamsWordQuizActivity quiz = (TeamsWordQuizActivity) openTile(1);
        click(quiz, R.id.imageViewHint);
        assertEquals(1, String.valueOf(CommonHelper.user_submit_answer).replace("\u0000", "").length());
        assertEquals(4, hearts(quiz));

        TeamQuizHelper.SaveTeamWordQuizLifeLine(context, 0);
        quiz = (TeamsWordQuizActivity) openTile(1);
        click(quiz, R.id.imageViewHint);
        assertTrue(popupShows(R.id.buttonHelpOk));
    }

    /** The last whole name opens the completion popup and saves the completion. */
    @Test
    public void lastNameCompletesTheQuiz() {
        openTile(1).finish();
        TeamQuizHelper.SaveTeamWordQuizProgress(context, 31);
        TeamsWordQuizActivity quiz = (TeamsWordQuizActivity) openTile(1);
        typeName(quiz);
        idle(500);
        assertTrue(popupShows(R.id.buttonOk));
        assertTrue(TeamQuizHelper.LoadTeamWordQuizCompletion(context));
    }
}
