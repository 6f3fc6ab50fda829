/*
 * Tests the age screen. A tap on a list row stores an age key, logs it through the recording
 * analytics shadow, sets the splash screen's finish flag and closes the screen, and only the first
 * tap counts. The activity keeps a static tapped flag, so open resets it through LocalTesting
 * before each launch. Without that reset, a tap from an earlier test or loop pass would block the
 * next one.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import res.R;

/**
 * Firebase Analytics is instrumented, so the shared RecordingAnalytics shadow replaces it and
 * records each event as name:bundle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FirebaseEventTest.RecordingAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class AgeSelectionActivityTest {
    /**
     * Lays the list out at 480 by 2000 px so rows are bound; without layout,
     * findViewHolderForAdapterPosition would find no holder.
     */
    static View row(AgeSelectionActivity age, int position) {
        RecyclerView list = age.findViewById(R.id.recycler_view_languages);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static AgeSelectionActivity open() throws Exception {
        LocalTesting.setStatic(AgeSelectionActivity.class, "istaped", false);
        return Robolectric.buildActivity(AgeSelectionActivity.class).setup().get();
    }

    @Test
    public void oneTapStoresTheAgeKeyLogsItTellsTheSplashAndCloses() throws Exception {
        AgeSelectionActivity age = open();
        // Back does not close the screen before an age is chosen.
        age.onBackPressed();
        assertFalse(age.isFinishing());
        // Row labels use a hyphen, while stored keys use underscores, as row 2 shows below.
        assertEquals("6-8", ((android.widget.TextView) row(age, 1).findViewById(R.id.age_text)).getText().toString());

        // The splash flag and the recorded events are both static, so they are reset before the
        // tap.
        SplashScreenActivity.activityfinish = false;
        FirebaseEventTest.RecordingAnalytics.logged.clear();
        row(age, 2).performClick();
        assertTrue(age.isFinishing());
        assertTrue(SplashScreenActivity.activityfinish);
        assertEquals("9_12", AgeSelectionActivity.getage());
        assertEquals("9_12", age.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString("isAgeselected", null));
        // One event, named from the key, with an empty bundle.
        assertEquals(List.of("userage9_12:Bundle[{}]"), FirebaseEventTest.RecordingAnalytics.logged);
        assertTrue(row(age, 2).isSelected());

        // A tap on another row leaves the stored key unchanged once the static tap flag is set.
        row(age, 4).performClick();
        assertEquals("9_12", AgeSelectionActivity.getage());
    }

    @Test
    public void eachRowStoresItsOwnKey() throws Exception {
        // Keys in row order, positions 0 to 5.
        String[] keys = {"5_and_under", "6_8", "9_12", "13_15", "16_17", "18_and_over"};
        for (int position = 0; position < keys.length; position++) {
            // Each row gets a fresh activity, since open clears the tap flag that would otherwise
            // ignore every tap after the first.
            row(open(), position).performClick();
            assertEquals(keys[position], AgeSelectionActivity.getage());
        }
    }
}
