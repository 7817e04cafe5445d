package com.selneren.nbaquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Drives the app as a user does: opens screens from the menu, clicks views and popups, and lets
 * the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * This is the Robolectric application, so preferences a test saves through it are the ones the
     * screens read.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** Launches the menu and clicks the tile at position, then opens the screen it starts. */
    static Activity openTile(int position) {
        // setup() runs create, start and resume, so the tiles are laid out before getChildAt. A
        // position with no laid-out child gives null and fails on the click.
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        RecyclerView tiles = menu.findViewById(R.id.rViewCategorySelect);
        tiles.getChildAt(position).performClick();
        return follow(menu);
    }

    /** Opens the activity that the given one started last. */
    static Activity follow(Activity from) {
        // This returns the last started intent and removes it. Nothing runs until the activity is
        // built below. If nothing was started, this is null and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(next, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // With 0 ms, only tasks already due on the main looper run, such as those the click
        // posted. The clock does not move.
        idle(0);
    }

    /** Touches view down and up as a finger does, so a view that is not clickable ignores it. */
    static void touch(View view) {
        // Down and up go to point (1,1) inside the view. Unlike performClick, a view that has
        // stopped taking clicks ignores these events.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    static void clickPopup(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(0);
    }

    static boolean popupShows(int id) {
        // Only the latest dialog is checked. An earlier dialog still open does not count.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The option button whose text is, or with right false is not, the given answer. */
    static Button option(Activity quiz, String answer, boolean right) {
        for (int id : new int[]{R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD}) {
            Button button = quiz.findViewById(id);
            // Unclickable buttons are skipped, so after one wrong pick is disabled, the next wrong
            // answer is a different button.
            if (button.getText().toString().equals(answer) == right && button.isClickable()) {
                return button;
            }
        }
        throw new AssertionError("no such option");
    }

    /** Makes a web page answer ACTION_VIEW for url, as a browser would. */
    static void browserAnswers(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser answers only this exact URL. checkActivities(true) makes unresolved intents
        // throw, so the store intent fails and the app has to fall back.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    static boolean interstitialShown() {
        // This depends on the Unity Ads log line. Logs build up over the test, so clear ShadowLog
        // where an earlier show must not count.
        return ShadowLog.getLogsForTag("UnityAds").stream().anyMatch(log -> log.msg.equals("show Interstitial_Android"));
    }

    static int background(View view) {
        // This works only for a background inflated from a resource, and returns that resource id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static int hearts(Activity quiz) {
        int shown = 0;
        for (int id : new int[]{R.id.imageViewLife1, R.id.imageViewLife2, R.id.imageViewLife3, R.id.imageViewLife4, R.id.imageViewLife5}) {
            if (quiz.findViewById(id).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }
}
