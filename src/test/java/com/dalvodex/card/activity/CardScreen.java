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

import java.time.Duration;

import databinding.ActivityCallerCadHomeBinding;

/** Test helper: opens the after-call card as the system does, its ad service bound, and lets it settle. */
public final class CardScreen {
    public final CallerCadHomeActivity activity;
    public final ActivityCallerCadHomeBinding b;

    private CardScreen(CallerCadHomeActivity activity) {
        this.activity = activity;
        b = ActivityCallerCadHomeBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    public static CardScreen start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        AdLoadingService service = Robolectric.setupService(AdLoadingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AdLoadingService.class), service.onBind(intent));
        CardScreen card = new CardScreen(Robolectric.buildActivity(CallerCadHomeActivity.class, intent).setup().get());
        settle();
        return card;
    }

    /** Runs the main looper (delays, animations) while the card's background lookups finish. */
    public static void settle() {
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
