/*
 * Test helper that launches the after-call home activity with a given intent and exposes its view
 * binding. Before each launch it closes every card still open and builds the ad service. It
 * registers the service's binder with the shadow application, so the activity's bindService
 * receives that binder. It then drives the main looper for a while. The list of open controllers
 * is static and outlives each test, so closeAll must also run in teardown.
 */
package com.dalvodex.card.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalvodex.card.adUtils.AdLoadingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import databinding.ActivityCallerCadHomeBinding;

/** Test helper: opens the after-call card as the system does, its ad service bound, and lets it settle. */
public final class CardScreen {
    /**
     * Static so it survives between tests; only closeAll empties it.
     */
    private static final List<ActivityController<CallerCadHomeActivity>> open = new ArrayList<>();
    public final CallerCadHomeActivity activity;
    public final ActivityCallerCadHomeBinding b;

    private CardScreen(CallerCadHomeActivity activity) {
        this.activity = activity;
        // The binding is made from the first child of the content frame, so it refers to the views
        // actually on screen.
        b = ActivityCallerCadHomeBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Opens a card; cards opened before are closed first, as a new card clears the task. */
    public static CardScreen start(Intent intent) {
        closeAll();
        Application app = RuntimeEnvironment.getApplication();
        // The binder is registered before setup, so any bindService made during the activity's
        // creation is answered with this service.
        AdLoadingService service = Robolectric.setupService(AdLoadingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AdLoadingService.class), service.onBind(intent));
        ActivityController<CallerCadHomeActivity> controller = Robolectric.buildActivity(CallerCadHomeActivity.class, intent).setup();
        open.add(controller);
        CardScreen card = new CardScreen(controller.get());
        settle();
        return card;
    }

    /** Destroys the open cards, so none stays subscribed to the card events. */
    public static void closeAll() {
        // Pause, stop and destroy are run in the order the lifecycle requires.
        for (ActivityController<CallerCadHomeActivity> controller : open) controller.pause().stop().destroy();
        open.clear();
    }

    /** Runs the main looper (delays, animations) while the card's background lookups finish. */
    public static void settle() {
        // Fifteen rounds of 100 ms looper time make 1.5 s simulated in all. Each round also sleeps
        // 10 ms of real time, so work on other threads can post its results before the next idle.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
