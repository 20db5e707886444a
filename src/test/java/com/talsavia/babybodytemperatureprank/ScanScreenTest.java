/*
 * Drives the scan screen's three behaviours: holding the thumb until a timer fires, lifting early
 * to cancel, and the back-key menu. The scan timer runs on its own thread, so tests wait in real
 * time and then idle the main looper to run what the timer posted. Sounds are checked through the
 * sound class's static player, so each assertion sees whichever clip started last.
 */
package com.talsavia.babybodytemperatureprank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScanScreenTest {

    /**
     * The store links and the share text must embed this id, so it has to match the application
     * id.
     */
    private static final String PACKAGE = "com.talsavia.babybodytemperatureprank";

    /**
     * Reset by openScanScreen before every test, so no state carries between tests.
     */
    private Babytemperature_Main_Activity activity;
    private View thumb;
    private View line;

    @Before
    public void openScanScreen() {
        // Stands in for the device's decoder. Each idle of the looper while the line sweeps moves
        // Robolectric's clock on by the sweep, so the clips are given ten seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // setup() attaches the views, so touch events sent to the thumb reach its listener.
        activity = Robolectric.buildActivity(Babytemperature_Main_Activity.class).setup().get();
        thumb = activity.findViewById(R.id.button_thumb);
        line = activity.findViewById(R.id.imageView_line);
    }

    @Test
    public void holdingThroughThirdTickOpensResult() throws Exception {
        // Touching down shows the line, starts Anim_sequential on it and plays the in-progress
        // clip.
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertSame(activity.Anim_sequential, line.getAnimation());
        assertPlaying(R.raw.scan_inprogress);

        // After the third tick the screen starts the result activity, finishes itself and plays
        // the finish clip.
        waitForThirdTick();
        assertEquals(Babytemprature_Result_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertPlaying(R.raw.finish_sound);
    }

    @Test
    public void liftingEarlyCancelsScanAndNextHoldCompletes() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        // The thumb is lifted before the first tick at 500 ms.
        touch(MotionEvent.ACTION_UP);
        assertPlaying(R.raw.error_sound);
        assertEquals(View.INVISIBLE, line.getVisibility());
        assertNull(line.getAnimation());

        // Waiting past where the third tick would fall shows the cancel also stopped the timer,
        // because nothing is started.
        waitForThirdTick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // A fresh hold after a cancel still completes, so cancelling leaves the screen reusable.
        touch(MotionEvent.ACTION_DOWN);
        waitForThirdTick();
        assertEquals(Babytemprature_Result_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backMenuRatesSearchesSharesAndExits() {
        activity.onBackPressed();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.app_name), menu.getTitle());
        assertEquals(R.drawable.ic_launcher, menu.getIconId());
        assertArrayEquals(new CharSequence[] {"Rate me five stars", "More Free Apps", "Share Me", "Exit"},
                menu.getItems());

        // Items are indexed in menu order, 0 to 3. With no activity checks enabled, the market
        // intent starts as built.
        assertEquals("market://details?id=" + PACKAGE, choose(0).getDataString());
        assertEquals("market://search?q=pub:Sample Publisher", choose(1).getDataString());

        Intent chooser = choose(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Exit starts nothing, so choose returns null, and the screen finishes.
        assertNull(choose(3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backMenuFallsBackToWebStoreWithoutMarketApp() {
        String details = "http://play.google.com/store/apps/details?id=" + PACKAGE;
        String search = "http://play.google.com/store/search?q=pub:Sample Publisher";
        Application app = RuntimeEnvironment.getApplication();
        // With checks on, starting an intent that no activity resolves throws. Because only the
        // http URLs below are registered, the market intents cannot start, and the test expects
        // the http addresses instead.
        shadowOf(app).checkActivities(true);
        for (String url : new String[] {details, search}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "browser.Browser";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }

        assertEquals(details, choose(0).getDataString());
        assertEquals(search, choose(1).getDataString());
    }

    /**
     * Opens the menu again on each call and clicks the given item. It returns the intent that was
     * started, or null if the item started none.
     */
    private Intent choose(int item) {
        activity.onBackPressed();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void touch(int action) {
        // The arguments are downTime, eventTime, action, x, y and metaState. Only the action
        // matters to the thumb's listener.
        thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** The timer ticks on its own thread, 500 ms + 2 x 1300 ms after touch-down. */
    private static void waitForThirdTick() throws InterruptedException {
        // The ticks fall at 500 + 2 x 1300 = 3100 ms, so sleeping 3300 ms leaves 200 ms of margin
        // before the looper runs the posted work.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPlaying(int clip) {
        // mediaPlayer is the static field that each play replaces, so only the most recent clip
        // can be checked.
        assertEquals(clip, shadowOf(Babytemprature_Music_Acitivity.mediaPlayer).getSourceResId());
        assertTrue(Babytemprature_Music_Acitivity.mediaPlayer.isPlaying());
    }
}
