/*
 * Checks that the caller card fragment, once attached to a bare FragmentActivity, has a
 * NestedScrollView as its root view and that this view holds the overlay text and an allow button
 * with its own text view.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.R;

@RunWith(RobolectricTestRunner.class)
public class CallerCardMainViewFragmentTest {
    @Test
    public void showsTheCallerLayout() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CallerCardMainViewFragment fragment = new CallerCardMainViewFragment();
        // commitNow runs the transaction at once, so getView() is already set for the assertions
        // below. A plain commit would leave the fragment waiting on the main looper, and getView()
        // would still be null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getView() instanceof NestedScrollView);
        assertNotNull(fragment.getView().findViewById(R.id.overlayTextView));
        assertNotNull(fragment.getView().findViewById(R.id.allowButton).findViewById(R.id.allowTextView));
    }
}
