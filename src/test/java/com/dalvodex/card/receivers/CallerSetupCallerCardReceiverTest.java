/*
 * Sends phone-state broadcasts to the app's receiver and checks what it produces: notifications by
 * id, the overlay held in CallerCardState, and the activity started when a call ends. The
 * singletons LaunchGuard and CallerCardState carry state across broadcasts and tests. For that
 * reason setUp resets the launch and overlay flags, and endCall clears the launch flag before each
 * call. Call length is faked by backdating the receiver's stored start date just before the IDLE
 * broadcast, and the text built from it is read back from CallerCardState.
 */
package com.dalvodex.card.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.dalvodex.card.activity.CallerCadHomeActivity;
import com.dalvodex.card.activity.CardScreen;
import com.dalvodex.card.extensions.CallerCadContextKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Date;

import callcard.CallerCardState;
import callcard.LaunchGuard;
import databinding.ActivityCallerCadHomeBinding;
import res.R;

/** Phone-state broadcasts in, the overlay, notifications and the after-call card out. */
@RunWith(RobolectricTestRunner.class)
public class CallerSetupCallerCardReceiverTest {
    /**
     * One number for every broadcast; the three states are the ones TelephonyManager reports.
     */
    static final String NUMBER = "+15550100", RING = TelephonyManager.EXTRA_STATE_RINGING,
            OFFHOOK = TelephonyManager.EXTRA_STATE_OFFHOOK, IDLE = TelephonyManager.EXTRA_STATE_IDLE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read through its shadow to find posted notifications by id.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Intent of the last card started by endCall, kept so a test can open that card afterwards.
     */
    private Intent started;

    /** The contacts provider: one contact, Grandma, with no photo. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{columns[0].equals(ContactsContract.PhoneLookup.DISPLAY_NAME) ? "Grandma" : null});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Clears flags a previous test may have left set; otherwise a call end could find the card
        // already marked as launched.
        LaunchGuard.INSTANCE.setLaunched(false);
        CallerCardState.INSTANCE.setOverlayShown(false);
    }

    @After
    public void tearDown() {
        CardScreen.closeAll();
    }

    /** Delivers one PHONE_STATE broadcast; a positive secondsAgo backdates the call's clock first. */
    private void call(String state, long secondsAgo) {
        // Only a nonzero secondsAgo touches the start date; 0 keeps whatever start the receiver
        // set itself. A negative value puts the start in the future, so -5 sets it 5 s ahead.
        if (secondsAgo != 0) CallerSetupCallerCardReceiver.Companion.setCallStartDate(new Date(System.currentTimeMillis() - secondsAgo * 1000));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER));
        // The broadcast is delivered through the main looper, so idling runs the receiver before
        // the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays one call from the first state, and an optional second state, to IDLE with the given
     * age. It checks that exactly one home activity was started and returns the text the receiver
     * stored for it.
     */
    private String endCall(String first, String second, long secondsAgo) {
        // Cleared for every call, so each call end in one test may start its own card.
        LaunchGuard.INSTANCE.setLaunched(false);
        call(first, 0);
        if (second != null) call(second, 0);
        call(IDLE, secondsAgo);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallerCadHomeActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());  // once
        return CallerCardState.INSTANCE.getDisplayText();
    }

    @Test
    public void callEndingsOpenTheCardWithCallerTypeAndDuration() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // RING then IDLE is missed and reports plain seconds. RING, OFFHOOK, IDLE is incoming and
        // OFFHOOK, IDLE is outgoing; both use hh:mm:ss, so 90 s is 00:01:30 and 3725 s is 1 h 2
        // min 5 s, 01:02:05.
        assertEquals("Missed call : 45 seconds", endCall(RING, null, 45));
        assertEquals("Incoming call : 00:01:30", endCall(RING, OFFHOOK, 90));
        assertEquals("Outgoing call : 01:02:05", endCall(OFFHOOK, null, 3725));

        // The last started intent opens the card. The card finds the name through the fake
        // provider and shows the same call text the receiver stored.
        ActivityCallerCadHomeBinding b = CardScreen.start(started).b;
        assertEquals("Grandma / Outgoing call : 01:02:05", b.tvCallerName.getText() + " / " + b.tvCallTime.getText());
        assertEquals(R.drawable.ic_outgoing_call, shadowOf(b.ivCallType.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void durationTextsAndNoAnswer() {
        // One second is singular; with the start date in the future, the missed-call text has no
        // duration part.
        assertEquals("Missed call : 1 second", endCall(RING, null, 1));
        assertEquals("Missed call", endCall(RING, null, -5));
        // An outgoing call with no duration is a call nobody answered.
        assertEquals("No Answer", endCall(OFFHOOK, null, -5));
    }

    @Test
    public void ringingShowsOverlayOrNotificationAnswerPostsCallStarted() {
        call(RING, 0);  // no overlay permission
        // Without overlay permission, ringing posts notification 298 and leaves the overlay flag
        // unset.
        assertEquals("See call information", text(298));
        assertFalse(CallerCardState.INSTANCE.isOverlayShown());
        call(IDLE, 0);

        // With permission granted, ringing attaches the overlay instead of posting that
        // notification. cancelAll runs first, so the earlier notification cannot satisfy the null
        // check wrongly.
        ShadowSettings.setCanDrawOverlays(true);
        notifications.cancelAll();
        call(RING, 0);
        assertNull(shadowOf(notifications).getNotification(298));
        assertTrue(CallerCardState.INSTANCE.getBinding().getRoot().isAttachedToWindow());
        // This test registers no contacts provider, and the overlay shows the raw number as the
        // caller's name.
        assertEquals(NUMBER, CallerCardState.INSTANCE.getBinding().tvOverlayName.getText().toString());
        call(OFFHOOK, 0);  // answered: overlay goes, call started
        assertEquals("Call started", text(297));
        assertFalse(CallerCardState.INSTANCE.getBinding().getRoot().isAttachedToWindow());
        call(IDLE, 0);

        // Unknown-caller switch off: no overlay and no card.
        CallerCadContextKt.getPrefs(app).setSwitchUnknownCallerSaved(false);
        // Notifications and started activities are cleared, so the checks below see only this
        // call.
        notifications.cancelAll();
        shadowOf(app).clearNextStartedActivities();
        call(RING, 0);
        call(IDLE, 0);
        // With the switch off, ringing still posts notification 298, and the call end starts no
        // activity.
        assertNotNull(shadowOf(notifications).getNotification(298));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lockedScreenGetsANotificationInsteadOfTheCard() {
        // With the keyguard locked, the call end posts notification 299 carrying the missed-call
        // text, and no activity is started.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        call(RING, 0);
        call(IDLE, 30);
        assertEquals("Missed call : 30 seconds", text(299));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reads the body text of the notification with that id; it throws if none is posted, since the
     * shadow then returns null.
     */
    private String text(int id) {
        return shadowOf(notifications).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
