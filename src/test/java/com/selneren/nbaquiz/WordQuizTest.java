package com.selneren.nbaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.ToneGenerator;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.selneren.nbaquiz.helper.CommonHelper;
import com.selneren.nbaquiz.helper.TeamQuizHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.List;

/** J3: the word quiz, through its letter tiles, answer slots and hint. */
public class WordQuizTest extends AppTestBase {

    /** The shown letter tiles that read letter. */
    private static List<Button> tiles(TeamsWordQuizActivity quiz, char letter) {
        GridView grid = quiz.findViewById(R.id.gridViewSuggestion);
        List<Button> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button tile = (Button) grid.getChildAt(i);
            if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(String.valueOf(letter))) {
                shown.add(tile);
            }
        }
        return shown;
    }

    /** Clicks the first shown letter tile that reads letter. */
    private static void tap(TeamsWordQuizActivity quiz, char letter) {
        List<Button> shown = tiles(quiz, letter);
        if (shown.isEmpty()) {
            throw new AssertionError("no tile " + letter);
        }
        shown.get(0).performClick();
        idle(0);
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

        ShadowToneGenerator.reset();
        typeName(quiz);
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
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

    /** A letter with no empty slot left sounds wrong once and costs a life; at one life the ad offer gives one back; at zero lives it fails the quiz. */
    @Test
    public void wrongLetterCostsALife() {
        TeamsWordQuizActivity quiz = (TeamsWordQuizActivity) openTile(1);
        ShadowToneGenerator.reset();
        tapWrongLetter(quiz);
        assertEquals(1, ShadowToneGenerator.getPlayedTones().stream().filter(tone -> tone.type() == ToneGenerator.TONE_PROP_NACK).count());
        assertEquals(4, hearts(quiz));
        assertEquals(4, (int) TeamQuizHelper.LoadTeamWordQuizLifeLine(context));

        TeamQuizHelper.SaveTeamWordQuizLifeLine(context, 2);
        quiz = (TeamsWordQuizActivity) openTile(1);
        tapWrongLetter(quiz);
        clickPopup(R.id.buttonAdOk);
        assertEquals(2, (int) TeamQuizHelper.LoadTeamWordQuizLifeLine(context));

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

    /** The hint takes an unused tile, and the hint that ends the name moves on. */
    @Test
    public void hintThatEndsTheNameMovesOn() {
        openTile(1).finish();
        int question = 0;
        while (!TeamQuizHelper.LoadTeamWordQuizQuestions(context).get(question).getName().equals("Denver Nuggets")) {
            question++;
        }
        TeamQuizHelper.SaveTeamWordQuizProgress(context, question);
        TeamsWordQuizActivity quiz = (TeamsWordQuizActivity) openTile(1);
        for (char c : "DeverNuggets".toCharArray()) {
            tap(quiz, c);
        }
        int letters = tiles(quiz, 'n').size();
        click(quiz, R.id.imageViewHint);
        assertEquals(letters - 1, tiles(quiz, 'n').size());
        idle(500);
        assertEquals(question + 1, quiz.questionNo);
    }

    /** A letter tapped in the wait after a whole name costs a life, and the next question comes once. */
    @Test
    public void letterInTheWaitMovesOnOnce() {
        String name = ((TeamsWordQuizActivity) openTile(1)).correct_answer;
        String[] alphabet = CommonHelper.alphabet_character;
        CommonHelper.alphabet_character = new String[]{name.substring(1, 2)};
        TeamsWordQuizActivity quiz = (TeamsWordQuizActivity) openTile(1);
        CommonHelper.alphabet_character = alphabet;
        typeName(quiz);
        tap(quiz, name.charAt(1));
        idle(500);
        assertEquals("2/32", ((TextView) quiz.findViewById(R.id.textViewQuestionCount)).getText().toString());
    }

    /** A tile or slot that the grid recycles shows its own position's letter. */
    @Test
    public void recycledTilesAndSlotsShowTheirOwnPosition() {
        TeamsWordQuizActivity quiz = (TeamsWordQuizActivity) openTile(1);
        GridView tiles = quiz.findViewById(R.id.gridViewSuggestion);
        int other = 1;
        while (quiz.suggestSource.get(other).equals(quiz.suggestSource.get(0))) {
            other++;
        }
        Button tile = (Button) tiles.getAdapter().getView(other, tiles.getAdapter().getView(0, null, tiles), tiles);
        assertEquals(quiz.suggestSource.get(other), tile.getText().toString());

        GridView slots = quiz.findViewById(R.id.gridViewAnswer);
        View gap = slots.getAdapter().getView(quiz.correct_answer.indexOf(' '), null, slots);
        assertEquals(View.VISIBLE, slots.getAdapter().getView(0, gap, slots).getVisibility());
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
