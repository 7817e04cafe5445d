/*
 * Checks the screens other than the quiz pages, using the helpers of AppTestBase. It covers a
 * recycled menu tile, the two tables reached from menu tiles 4 and 5, the other-apps grid with its
 * store links, and the banner on each screen. Each test builds its screens fresh and asserts on
 * their views or on the intents they start.
 */
package com.selneren.nbaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selneren.nbaquiz.adapter.MainMenuAdapter;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1's tiles, J7, J8, J10 and J12: the tables, other apps and the banner on every screen. */
public class ScreensTest extends AppTestBase {

    /**
     * Reads the text of the TextView with the given id inside one card; a view of another type
     * there makes the cast fail.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** J1: a menu tile that a table's entry used before shows a quiz's progress again. */
    @Test
    public void reusedMenuTileShowsQuizProgress() {
        RecyclerView tiles = Robolectric.buildActivity(MainMenuActivity.class).setup().get().findViewById(R.id.rViewCategorySelect);
        MainMenuAdapter adapter = (MainMenuAdapter) tiles.getAdapter();
        // A holder of view type 0 is bound first to position 4, the NBA Teams tile, and then to
        // position 0, the first quiz, as RecyclerView does when it reuses a tile; binding must set
        // the progress bar and text back to visible, not only hide them.
        MainMenuAdapter.CategorySelectViewHolder tile = adapter.createViewHolder(tiles, 0);
        adapter.bindViewHolder(tile, 4);
        adapter.bindViewHolder(tile, 0);
        assertEquals(View.VISIBLE, tile.itemView.findViewById(R.id.progressBarQuiz).getVisibility());
        assertEquals(View.VISIBLE, tile.itemView.findViewById(R.id.textViewProgress).getVisibility());
    }

    @Test
    public void teamsTableShowsACardPerTeam() {
        Activity table = openTile(4);
        RecyclerView cards = table.findViewById(R.id.rViewTeams);
        // One card per team: 32 entries, the same count as the Teams quiz's 1/32.
        assertEquals(32, cards.getAdapter().getItemCount());
        View first = cards.getChildAt(0);
        assertEquals("Atlanta Hawks", text(first, R.id.textViewName));
        assertEquals("Founded : 1946", text(first, R.id.textViewFounded));
        assertEquals("City : Atlanta", text(first, R.id.textViewCity));
        // Only the label is checked for the coach, so the name after it may change.
        assertTrue(text(first, R.id.textViewCoach).startsWith("Head Coach : "));
        assertNotNull(((ImageView) first.findViewById(R.id.imageViewTeam)).getDrawable());
        click(table, R.id.imageViewClose);
        assertTrue(table.isFinishing());
    }

    @Test
    public void mvpTableShowsACardPerPlayer() {
        Activity table = openTile(5);
        RecyclerView cards = table.findViewById(R.id.rViewMVP);
        assertEquals(50, cards.getAdapter().getItemCount());
        View first = cards.getChildAt(0);
        assertTrue(text(first, R.id.textViewPlayed).startsWith("Career : "));
        assertTrue(text(first, R.id.textViewTeams).startsWith("Teams : "));
        assertTrue(text(first, R.id.textViewRank).startsWith("Positional Rank : "));
        assertNotNull(((ImageView) first.findViewById(R.id.imageViewMVP)).getDrawable());
        click(table, R.id.imageViewClose);
        assertTrue(table.isFinishing());
    }

    /** J10: 13 apps; a click opens that app's store page, or its web page where no store answers. */
    @Test
    public void otherAppsOpenTheirStorePages() {
        Activity apps = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        RecyclerView grid = apps.findViewById(R.id.rViewAllApps);
        assertEquals(13, grid.getAdapter().getItemCount());
        assertEquals("Asia Quiz", text(grid.getChildAt(0), R.id.textViewAppName));
        grid.getChildAt(0).performClick();
        // With activity checks off, the market link is recorded even though nothing handles it.
        assertEquals("market://details?id=com.selneren.asiaquiz", shadowOf(apps).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.selneren.africaquiz";
        // browserAnswers registers a handler for the web link and turns on activity checks, so the
        // market link now finds no activity and the screen falls back to the web page.
        browserAnswers(web);
        grid.getChildAt(1).performClick();
        assertEquals(web, shadowOf(apps).getNextStartedActivity().getDataString());
        click(apps, R.id.imageViewClose);
        assertTrue(apps.isFinishing());
    }

    /** J12: every screen shows the banner. */
    @Test
    public void everyScreenShowsTheBanner() {
        Class<?>[] screens = {MainMenuActivity.class, TeamsImageQuizActivity.class, TeamsWordQuizActivity.class,
                NbaQuizActivity.class, MvpImageQuizActivity.class, TeamsTableActivity.class, MvpTableActivity.class,
                SettingsActivity.class, AllAppsActivity.class};
        for (Class<?> screen : screens) {
            // All nine screens get the same intent shape, carrying the setting extra that the
            // settings screen is opened with.
            Intent intent = new Intent(context, screen).putExtra("setting", "main");
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            LinearLayout banner = activity.findViewById(R.id.banner_ad);
            // The banner must be the first child of banner_ad; the class name in the message tells
            // which screen failed.
            assertTrue(screen.getSimpleName(), banner.getChildAt(0) instanceof BannerView);
        }
    }
}
