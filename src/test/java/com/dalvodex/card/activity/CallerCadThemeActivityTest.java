/*
 * Checks the theme flow under Robolectric. The settings screen opens with the default preview, the
 * theme screen lists its themes, and a tap previews one without saving. The apply button then
 * saves the index, posts an event, shows a toast and finishes. The settings controller is built
 * first and kept alive, so that pausing and resuming it after the theme screen closes shows
 * whether settings reads the saved index again. An EventBus subscriber records event names only
 * while apply runs.
 */
package com.dalvodex.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.dalvodex.card.extensions.CallerCadContextKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import databinding.CallerCadSettingsBinding;
import events.MessageEvent;
import res.R;

/** The theme screen, and the settings screen's theme preview on return. */
@RunWith(RobolectricTestRunner.class)
public class CallerCadThemeActivityTest {
    /**
     * The shared Robolectric application, used to read the saved config through getPrefs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * EventBus subscriber that keeps the name of every MessageEvent posted while it is registered,
     * in order, so a duplicate post would show as a second entry.
     */
    public static class Events {
        final List<String> names = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            names.add(event.getEventName());
        }
    }

    /**
     * Resource id that Robolectric recorded when the drawable was inflated, so assertions compare
     * drawables by the resource they came from.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void tapPreviewsAndApplySavesIndexNotifiesAndCloses() {
        ActivityController<CallerCadSettingsActivity> settings = Robolectric.buildActivity(CallerCadSettingsActivity.class).setup();
        // Nothing has been applied yet, so the saved theme is 0 and settings shows preview0.
        assertEquals(R.drawable.caller_cad_theme_preview0, resId(settings.get().binding.themePreview.getDrawable()));

        CallerCadThemeActivity activity = Robolectric.buildActivity(CallerCadThemeActivity.class).setup().get();
        // Drains posted work on the main looper so the list has bound its view holders before
        // positions are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, activity.binding.themeList.getAdapter().getItemCount());
        // Position 3 is clicked and its background resource is number 4, so list position n shows
        // theme_background n+1, while the saved index is the position.
        activity.binding.themeList.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(R.drawable.caller_cad_theme_background4, resId(activity.binding.preview.themeBackground.getBackground()));
        assertEquals(0, CallerCadContextKt.getPrefs(app).getCallerCadSelectedTheme());  // a tap only previews

        // Registered just around the click and unregistered in finally, so a failing click leaves
        // no subscriber on the default bus for later tests.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            activity.binding.applyButton.performClick();
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Apply stores the list position 3, not the background number 4.
        assertEquals(3, CallerCadContextKt.getPrefs(app).getCallerCadSelectedTheme());
        assertEquals(activity.getString(R.string.caller_cad_theme_applied), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("caller_card_theme_update"), events.names);
        assertTrue(activity.isFinishing());

        // Pausing and resuming settings stands for returning to it; the preview must now follow
        // the saved index 3.
        settings.pause().resume();
        CallerCadSettingsBinding b = settings.get().binding;
        assertEquals(R.drawable.caller_cad_theme_preview3, resId(b.themePreview.getDrawable()));
        // A drawable's callback is the view it currently reports to, so identity with each card
        // shows the background is not bound to some other view.
        for (View card : List.of(b.sectionCard1, b.sectionCard2, b.sectionCard3, b.sectionCard4, b.sectionCard5, b.contactLayout)) {
            assertSame(card, card.getBackground().getCallback());   // each card draws its own background
        }
    }
}
