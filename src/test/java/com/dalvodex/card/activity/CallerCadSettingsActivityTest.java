/*
 * Robolectric tests of the card's settings screen: switches loaded from and saved to the config,
 * the confirmation asked before a call type is turned off, the master switch and the disabled
 * layout, the contacts permission request, and the rows that open dialogs or screens. start routes
 * card events into a list before building the activity, so events are caught from onCreate on.
 * answer presses a dialog button and idles the main looper, so the button's handler has run before
 * the next check.
 */
package com.dalvodex.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvodex.card.CallerCadUtils;
import com.dalvodex.card.extensions.CallerCadContextKt;
import com.dalvodex.card.helpers.CallerCadBaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import databinding.CallerCadSettingsBinding;
import dialogs.InfoDialog;
import res.R;

/** The settings screen, from its start. */
@RunWith(RobolectricTestRunner.class)
public class CallerCadSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CallerCadBaseConfig config = CallerCadContextKt.getPrefs(app);
    private final List<String> events = new ArrayList<>();

    private CallerCadSettingsActivity start() {
        CallerCadUtils.INSTANCE.setFirebaseeventlistener(events::add);
        return Robolectric.buildActivity(CallerCadSettingsActivity.class).setup().get();
    }

    private static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog shows its whole message and one OK button, which closes it. */
    private static void closeWithItsOneOk() {
        // Idling first makes sure the dialog has been shown and laid out before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.messageText);
        Rect shown = new Rect();
        assertTrue(message.getGlobalVisibleRect(shown));
        // The visible rectangle must match the text layout plus padding, so no line of the message
        // is clipped.
        assertEquals(message.getLayout().getHeight() + message.getTotalPaddingTop() + message.getTotalPaddingBottom(), shown.height());
        ArrayList<View> oks = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(oks, dialog.getContext().getString(R.string.caller_cad_ok), View.FIND_VIEWS_WITH_TEXT);
        // Only shown Button views with the OK text count, so the list must hold just the positive
        // button.
        oks.removeIf(view -> !(view instanceof Button) || !view.isShown());
        assertEquals(List.of(dialog.getButton(DialogInterface.BUTTON_POSITIVE)), oks);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchesLoadFromConfigAndSwitchOffAsksFirst() {
        // A stored false shows as an unchecked switch, while the unset missed-call switch shows as
        // on.
        config.setSwitchNoAnswerSaved(false);
        CallerCadSettingsBinding b = start().binding;
        assertTrue(b.missedCallSwitch.isChecked());
        assertFalse(b.noAnswerSwitch.isChecked());
        assertEquals("Version 2.2.4", b.versionText.getText().toString());

        b.missedCallSwitch.performClick();          // off: asks, saves nothing yet
        assertTrue(config.getSwitchMissedCallSaved());
        answer(DialogInterface.BUTTON_POSITIVE);     // confirm keeps it off
        assertFalse(config.getSwitchMissedCallSaved());
        assertFalse(b.missedCallSwitch.isChecked());

        b.completedCallSwitch.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);     // cancel turns it back on
        assertTrue(config.getSwitchCompletedCallSaved());
        assertTrue(b.completedCallSwitch.isChecked());

        b.noAnswerSwitch.performClick();             // on: saved at once
        assertTrue(config.getSwitchNoAnswerSaved());
        // The reminder switch turns off at once, without a dialog, and none of these changes logs
        // an event.
        b.reminderSwitch.performClick();
        assertFalse(config.getSwitchReminderSaved());
        assertTrue(events.isEmpty());
    }

    @Test
    public void lastCallTypeOffShowsDisabledLayoutAndMasterSwitchSetsAllFive() {
        // Three of the four call types start off; with unknown caller still on, the disabled
        // layout stays hidden.
        config.setSwitchMissedCallSaved(false);
        config.setSwitchCompletedCallSaved(false);
        config.setSwitchNoAnswerSaved(false);
        config.setContactpermission(true);
        CallerCadSettingsBinding b = start().binding;
        assertEquals(View.GONE, b.disabledLayout.getVisibility());

        // Confirming the last call type off shows the disabled layout, unchecks the master switch,
        // turns reminders off and logs callercad_setting_disabled once.
        b.unknownCallerSwitch.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, b.disabledLayout.getVisibility());
        assertFalse(b.masterSwitch.isChecked());
        assertFalse(config.getSwitchReminderSaved());
        assertEquals(List.of("callercad_setting_disabled"), events);

        // The master switch turns on without asking, sets all four call types and reminders on and
        // checks their switches.
        b.masterSwitch.performClick();
        assertEquals(View.GONE, b.disabledLayout.getVisibility());
        assertTrue(config.getSwitchMissedCallSaved() && config.getSwitchCompletedCallSaved()
                && config.getSwitchNoAnswerSaved() && config.getSwitchUnknownCallerSaved() && config.getSwitchReminderSaved());
        assertTrue(b.unknownCallerSwitch.isChecked());
        assertEquals(View.VISIBLE, b.contactLayout.getVisibility());
    }

    @Test
    public void contactSwitchAsksForContactsAndCallLogAndSavesOnGrant() {
        config.setSwitchExtraContactSaved(false);
        config.setContactpermission(true);
        CallerCadSettingsActivity activity = start();
        CallerCadSettingsBinding b = activity.binding;
        // With the extra-contact switch off, the permission row is shown.
        assertEquals(View.VISIBLE, b.contactPermissionLayout.getVisibility());

        // Turning the switch on requests both permissions together instead of saving.
        b.extraContactSwitch.performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG), List.of(asked));
        // One denial in the result (0 is granted, -1 denied) keeps the switch off and the row
        // visible, and shows the denied toast.
        activity.onRequestPermissionsResult(activity.permissionRequestCode, asked, new int[]{0, -1});
        assertFalse(config.getSwitchExtraContactSaved());
        assertFalse(b.extraContactSwitch.isChecked());
        assertEquals(View.VISIBLE, b.contactPermissionLayout.getVisibility());
        assertEquals(activity.getString(R.string.caller_cad_permission_denied), ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(asked);       // as the system does before it answers
        // Only when both permissions are granted is the switch saved as on and the row hidden.
        activity.onRequestPermissionsResult(activity.permissionRequestCode, asked, new int[]{0, 0});
        assertTrue(config.getSwitchExtraContactSaved());
        assertTrue(b.extraContactSwitch.isChecked());
        assertEquals(View.GONE, b.contactPermissionLayout.getVisibility());
    }

    @Test
    public void rowsOpenDialogsAndScreens() {
        CallerCadSettingsActivity activity = start();
        CallerCadSettingsBinding b = activity.binding;
        // The info button opens an InfoDialog; it and the help dialog must each show the whole
        // message and close with their single OK.
        b.infoButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
        closeWithItsOneOk();
        b.helpButton.performClick();
        closeWithItsOneOk();

        b.customizeInsideView.performClick();        // no activity set: nothing opens
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once a class is set through CallerCadUtils, the customize row starts that class.
        CallerCadUtils.INSTANCE.setCallerCadCustomSettingClickActivity(app, EditQuickMessagesActivity.class);
        b.customizeInsideView.performClick();
        assertEquals(EditQuickMessagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        b.quickMessagesButton.performClick();
        assertEquals(EditQuickMessagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        b.themeButton.performClick();
        assertEquals(CallerCadThemeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
