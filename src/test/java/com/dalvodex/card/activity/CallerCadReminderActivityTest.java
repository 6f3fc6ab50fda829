/*
 * Robolectric tests of the reminder screen: adding a reminder from the date, hour and minute
 * wheels, saving one through the date and time pickers, the exact-alarm permission row, and the
 * More screen's entry button. start sets whether exact alarms may be scheduled before it builds
 * the activity, because the screen's first layout depends on it. Stored tasks are read back
 * through a fresh CallerTaskViewModel, which shows they are kept outside the screen. click, ok and
 * text idle the main looper after each action, so posted work and toasts are done before anything
 * is asserted.
 */
package com.dalvodex.card.activity;

import static com.dalvodex.card.wheelpicker.CallerWheelPickerTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvodex.card.extensions.CallerCadContextKt;
import com.dalvodex.card.reminder.CallerTaskViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import common.CallerTask;
import kotlin.Triple;
import res.R;

/** The reminder screen, reached from the card's More screen. */
@RunWith(RobolectricTestRunner.class)
public class CallerCadReminderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
    private CallerCadReminderActivity a;

    private void start(boolean exactAlarms) {
        // setCanScheduleExactAlarms is static on ShadowAlarmManager, so each test sets it before
        // building the activity.
        ShadowAlarmManager.setCanScheduleExactAlarms(exactAlarms);
        a = Robolectric.buildActivity(CallerCadReminderActivity.class).setup().get();
    }

    /**
     * Returns the latest toast, which may be left over from an earlier step if this click shows
     * none.
     */
    private String click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new view model reading from the application sees only what the screen stored, not what it
     * merely holds.
     */
    private List<CallerTask> stored() {
        return new CallerTaskViewModel().getTasks(app).getValue();
    }

    @Test
    public void addStoresListsSchedulesAndAlarmPostsNotification() {
        start(true);
        ((EditText) a.findViewById(R.id.titleInput)).setText("Call mum");
        drag(a.findViewById(R.id.dateWheel), 1);    // Tomorrow
        // Hour index 7 gives 7 and minute index 1 gives 5, which is why the stored time reads
        // "7:05".
        drag(a.findViewById(R.id.hourWheel), 7);
        drag(a.findViewById(R.id.minuteWheel), 1);  // 5
        ViewGroup palette = a.findViewById(R.id.colorRecyclerView);
        palette.getChildAt(2).performClick();        // the palette's third colour, marked
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen swatch shows a check mark, and its colour is the one stored below.
        assertEquals("✓", ((TextView) palette.getChildAt(2)).getText().toString());
        assertEquals("CallerTask successfully added!", click(R.id.addButton));

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The first task gets id 1; the date is stored in LocalDate.toString form (year-month-day)
        // and the time as hour:minute with an unpadded hour.
        assertEquals(List.of(new CallerTask(1, "Call mum", "#6F9DFF", tomorrow.toString(), "7:05")), stored());
        // A successful add empties the title field.
        assertEquals("", text(R.id.titleInput));
        View list = a.findViewById(R.id.recyclerView);
        assertEquals("Call mum", ((TextView) list.findViewById(R.id.taskTitle)).getText().toString());
        assertEquals(Color.parseColor("#6F9DFF"), ((ColorDrawable) list.findViewById(R.id.taskColor).getBackground()).getColor());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm is due at 7:05 tomorrow in the device's time zone, given in epoch
        // milliseconds.
        assertEquals(tomorrow.atTime(7, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.getTriggerAtMs());

        // Firing the alarm and idling runs its handler, which posts a notification whose text is
        // the task title.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Call mum", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void addNeedsHourAndMinuteNamesBlankTitleAndParsesDateLabels() {
        start(true);
        // Only the hour is chosen, so add refuses with the time message and stores nothing.
        drag(a.findViewById(R.id.hourWheel), 2);
        assertEquals("Please enter a valid time!", click(R.id.addButton));
        assertEquals(List.of(), stored());
        drag(a.findViewById(R.id.minuteWheel), 0);   // a drag back to 0 chooses 0
        click(R.id.addButton);
        // A blank title is stored as "No Title", the untouched date wheel means today, #6044CC is
        // the colour when no swatch was clicked, and the minute is padded to "2:00".
        assertEquals(List.of(new CallerTask(1, "No Title", "#6044CC", LocalDate.now().toString(), "2:00")), stored());
        drag(a.findViewById(R.id.hourWheel), 3);     // a second reminder keeps the first one's alarm
        click(R.id.addButton);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        LocalDate today = LocalDate.now();       // the wheel's labels back to dates
        // parseDate turns a wheel label into day, month name and year strings, e.g. "Tomorrow"
        // gives tomorrow's day number, upper-case month and year.
        assertEquals(triple(today), a.parseDate("Today"));
        assertEquals(triple(today.plusDays(1)), a.parseDate("Tomorrow"));
        // The "E, d MMM" labels carry no year, so the parser has to choose it: today's label gives
        // this year, and the label for 1 January of next year gives next year.
        for (LocalDate d : new LocalDate[]{today, LocalDate.of(today.getYear() + 1, 1, 1)}) {   // this year, next year
            assertEquals(triple(d), a.parseDate(d.format(DateTimeFormatter.ofPattern("E, d MMM", Locale.ENGLISH))));
        }
    }

    @Test
    public void saveChecksTitleDateTimeInOrderAndPickersFillFields() {
        start(true);
        // Save checks the title, then the date, then the time, so each message appears only once
        // the earlier fields are filled.
        assertEquals("Please enter a valid title!", click(R.id.saveButton));
        ((EditText) a.findViewById(R.id.titleInput)).setText("Dentist");
        assertEquals("Please enter a valid date!", click(R.id.saveButton));

        LocalDate today = LocalDate.now();
        click(R.id.selectDateButton);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(today.getYear() - 1, 0, 1);
        // Clearing the toasts makes sure the message checked next comes from the dialog's OK, not
        // from the earlier save.
        ShadowToast.reset();
        ok((DatePickerDialog) ShadowDialog.getLatestDialog());
        assertEquals("Please enter a valid date!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.dateText));
        // The picker opens on today, so OK without changes gives today, shown as dd / MM / yyyy
        // with spaces.
        click(R.id.selectDateButton);
        ok((DatePickerDialog) ShadowDialog.getLatestDialog());
        String date = String.format("%02d / %02d / %d", today.getDayOfMonth(), today.getMonthValue(), today.getYear());
        assertEquals(date, text(R.id.dateText));
        assertEquals("Please enter a valid time!", click(R.id.saveButton));

        // Each entry holds the hour, the minute and the expected text; split with a limit of 3
        // keeps "12:05 AM" whole. The picker's 24-hour values show as zero-padded 12-hour time, so
        // 0:05 becomes 12:05 AM and 15:30 becomes 03:30 PM.
        String[] shown = {"0:5 12:05 AM", "12:10 12:10 PM", "15:30 03:30 PM"};
        for (String s : shown) {
            String[] t = s.split("[: ]", 3);
            click(R.id.selectTimeButton);
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(Integer.parseInt(t[0]), Integer.parseInt(t[1]));
            ok(time);
            assertEquals(t[2], text(R.id.timeText));
        }
        click(R.id.saveButton);
        // Save stores the date and time texts as shown, with #FF0000 as the colour, and unlike add
        // it schedules no alarm.
        assertEquals(List.of(new CallerTask(1, "Dentist", "#FF0000", date, "03:30 PM")), stored());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    /**
     * The month is the enum name, e.g. JANUARY, and the day has no leading zero.
     */
    private static Triple<String, String, String> triple(LocalDate d) {
        return new Triple<>(String.valueOf(d.getDayOfMonth()), d.getMonth().toString(), String.valueOf(d.getYear()));
    }

    @Test
    public void withoutExactAlarmsTheAllowRowAsksAndHidesOnGrant() {
        start(false);
        View row = a.findViewById(R.id.alarmPermissionLayout), add = a.findViewById(R.id.addButton);
        // Without exact-alarm permission, the allow row is shown in place of the add button.
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(row.getVisibility(), add.getVisibility()));
        click(R.id.allowAlarmButton);
        // The allow button asks the system's exact-alarm settings screen for a result.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, asked.getAction());

        // The permission is granted before the result is delivered, and the result then swaps the
        // row and the button back.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(row.getVisibility(), add.getVisibility()));
    }

    @Test
    public void moreScreenOpensRemindersWhileTheSwitchIsOn() {
        // The reminder switch is on by default, so the first click opens the reminder screen; once
        // the config has it off, the click starts nothing.
        CallerCadMoreViewActivity more = Robolectric.buildActivity(CallerCadMoreViewActivity.class).setup().get();
        more.findViewById(R.id.reminderButton).performClick();
        assertEquals(CallerCadReminderActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        CallerCadContextKt.getPrefs(app).setSwitchReminderSaved(false);
        more.findViewById(R.id.reminderButton).performClick();
        assertNull(shadowOf(more).getNextStartedActivity());
    }
}
