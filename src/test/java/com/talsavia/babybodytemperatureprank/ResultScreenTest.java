/*
 * Checks the result screen: its button shows a fixed prefix followed by one of eight value pairs,
 * picked afresh on each launch. Both the scan-again control and the back key must start the scan
 * screen and finish the result screen.
 */
package com.talsavia.babybodytemperatureprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    /**
     * These are the exact suffixes the button may show. The test compares whole strings, so any
     * change to the format or values must be mirrored here.
     */
    private static final List<String> PAIRS = Arrays.asList("(40.7|101.0)", "(41.6|102.0)", "(42.8|103.0)",
            "(46.1|104.0)", "(49.2|100.0)", "(55.7|99.0)", "(60.5|98.0)", "(70.3|105.0)");

    @Test
    public void showsOneOfTheEightPairsAtRandom() {
        Set<String> shown = new HashSet<>();
        // Twenty fresh launches are made. If each launch picks uniformly among eight pairs, the
        // chance that all twenty match the first is (1/8)^19, so the size check at the end almost
        // never fails by luck.
        for (int i = 0; i < 20; i++) {
            Activity activity = Robolectric.buildActivity(Babytemprature_Result_Activity.class).setup().get();
            shown.add(((Button) activity.findViewById(R.id.button_result)).getText().toString());
        }
        for (String text : shown) {
            assertTrue(text, text.startsWith("Your Temperature C To F  "));
            // The prefix ends in two spaces, and the suffix is what remains after it is stripped.
            assertTrue(text, PAIRS.contains(text.substring("Your Temperature C To F  ".length())));
        }
        assertTrue(shown.size() > 1);
    }

    @Test
    public void scanAgainAndBackReturnToScanScreen() {
        Activity scanAgain = Robolectric.buildActivity(Babytemprature_Result_Activity.class).setup().get();
        scanAgain.findViewById(R.id.ScanAgain).performClick();
        assertReturnedToScanScreen(scanAgain);

        Activity back = Robolectric.buildActivity(Babytemprature_Result_Activity.class).setup().get();
        back.onBackPressed();
        assertReturnedToScanScreen(back);
    }

    /**
     * getNextStartedActivity takes the intent from the queue, or returns null if nothing was
     * started, which fails here with a NullPointerException.
     */
    private static void assertReturnedToScanScreen(Activity result) {
        assertEquals(Babytemperature_Main_Activity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
