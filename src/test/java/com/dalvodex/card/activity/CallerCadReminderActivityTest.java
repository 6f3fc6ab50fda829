package com.dalvodex.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.card.extensions.CallerCadContextKt;
import com.dalvodex.card.reminder.CallerTaskViewModel;
import com.dalvodex.card.wheelpicker.CallerWheelPickerCaller;
import com.dalvodex.card.wheelpicker.CallerWheelPickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import adapter.CallerTaskAdapter;
import common.CallerTask;
import kotlin.Triple;
import res.R;

/** C8: the reminder screen, reached from the card's More screen. */
@RunWith(RobolectricTestRunner.class)
public class CallerCadReminderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private CallerCadReminderActivity start(boolean exactAlarms) {
        ShadowAlarmManager.setCanScheduleExactAlarms(exactAlarms);
        return Robolectric.buildActivity(CallerCadReminderActivity.class).setup().get();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void ok(android.app.AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<CallerTask> stored() {
        return new CallerTaskViewModel().getTasks(app).getValue();
    }

    @Test
    public void addStoresListsSchedulesAndAlarmPostsNotification() {
        CallerCadReminderActivity activity = start(true);
        EditText title = activity.findViewById(R.id.titleInput);
        title.setText("Call mum");
        CallerWheelPickerTest.drag(activity.findViewById(R.id.dateWheel), 1);    // Tomorrow
        CallerWheelPickerTest.drag(activity.findViewById(R.id.hourWheel), 7);
        CallerWheelPickerTest.drag(activity.findViewById(R.id.minuteWheel), 1);  // 5
        activity.findViewById(R.id.addButton).performClick();

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        assertEquals(List.of(new CallerTask(1, "Call mum", "#6044CC", tomorrow.toString(), "7:05")), stored());
        assertEquals("CallerTask successfully added!", toast());
        assertEquals("", title.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, ((CallerTaskAdapter) list.getAdapter()).getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Call mum", ((TextView) list.getChildAt(0).findViewById(R.id.taskTitle)).getText().toString());

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth(), 7, 5);
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("Call mum", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void addNeedsHourAndMinuteAndNamesBlankTitle() {
        CallerCadReminderActivity activity = start(true);
        CallerWheelPickerTest.drag(activity.findViewById(R.id.hourWheel), 2);
        activity.findViewById(R.id.addButton).performClick();
        assertEquals("Please enter a valid time!", toast());
        assertEquals(List.of(), stored());

        CallerWheelPickerTest.drag(activity.findViewById(R.id.minuteWheel), 0);   // a drag back to 0 chooses 0
        activity.findViewById(R.id.addButton).performClick();
        assertEquals(List.of(new CallerTask(1, "No Title", "#6044CC", LocalDate.now().toString(), "2:00")), stored());
    }

    @Test
    public void saveChecksTitleDateTimeInOrderAndPickersFillFields() {
        CallerCadReminderActivity activity = start(true);
        View save = activity.findViewById(R.id.saveButton);
        save.performClick();
        assertEquals("Please enter a valid title!", toast());
        ((EditText) activity.findViewById(R.id.titleInput)).setText("Dentist");
        save.performClick();
        assertEquals("Please enter a valid date!", toast());

        LocalDate today = LocalDate.now();
        activity.findViewById(R.id.selectDateButton).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(today.getYear() - 1, 0, 1);
        ok(date);
        assertEquals("Please enter a valid date!", toast());
        TextView dateText = activity.findViewById(R.id.dateText);
        assertEquals("", dateText.getText().toString());
        activity.findViewById(R.id.selectDateButton).performClick();
        ok((DatePickerDialog) ShadowDialog.getLatestDialog());
        assertEquals(String.format("%02d / %02d / %d", today.getDayOfMonth(), today.getMonthValue(), today.getYear()), dateText.getText().toString());
        save.performClick();
        assertEquals("Please enter a valid time!", toast());

        TextView timeText = activity.findViewById(R.id.timeText);
        int[][] times = {{0, 5}, {12, 10}, {15, 30}};
        String[] shown = {"12:05 AM", "12:10 PM", "03:30 PM"};
        for (int i = 0; i < times.length; i++) {
            activity.findViewById(R.id.selectTimeButton).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(times[i][0], times[i][1]);
            ok(time);
            assertEquals(shown[i], timeText.getText().toString());
        }
        save.performClick();
        assertEquals(List.of(new CallerTask(1, "Dentist", "#FF0000", dateText.getText().toString(), "03:30 PM")), stored());
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void parseDateReadsTheWheelLabels() {
        CallerCadReminderActivity activity = start(true);
        LocalDate today = LocalDate.now();
        DateTimeFormatter label = DateTimeFormatter.ofPattern("E, d MMM", Locale.ENGLISH);
        assertEquals(triple(today), activity.parseDate("Today"));
        assertEquals(triple(today.plusDays(1)), activity.parseDate("Tomorrow"));
        for (int days : new int[]{40, 300}) {
            LocalDate d = today.plusDays(days);
            assertEquals(triple(d), activity.parseDate(d.format(label)));
        }
    }

    private static Triple<String, String, String> triple(LocalDate d) {
        return new Triple<>(String.valueOf(d.getDayOfMonth()), d.getMonth().toString(), String.valueOf(d.getYear()));
    }

    @Test
    public void withoutExactAlarmsTheAllowRowAsksAndHidesOnGrant() {
        CallerCadReminderActivity activity = start(false);
        View row = activity.findViewById(R.id.alarmPermissionLayout);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.addButton).getVisibility());
        activity.findViewById(R.id.allowAlarmButton).performClick();
        android.content.Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, asked.getAction());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK, null);
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addButton).getVisibility());
    }

    @Test
    public void moreScreenOpensRemindersWhileTheSwitchIsOn() {
        CallerCadMoreViewActivity more = Robolectric.buildActivity(CallerCadMoreViewActivity.class).setup().get();
        more.findViewById(R.id.reminderButton).performClick();
        assertEquals(CallerCadReminderActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        CallerCadContextKt.getPrefs(app).setSwitchReminderSaved(false);
        more.findViewById(R.id.reminderButton).performClick();
        assertNull(shadowOf(more).getNextStartedActivity());
    }
}
