/*
 * Drives the wheel pickers with synthetic touch events and checks the item they report and the day
 * list they build. The drag helper measures the wheel unconstrained and moves the touch point by
 * whole item heights, so the wheel lands on the target item. The second half reaches the day
 * picker's private calendar through LocalTesting to check that the day list follows the month and
 * year.
 */
package com.dalvodex.card.wheelpicker;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.dalvodex.card.wheelpicker.widgets.CallerWheelDayPicker;
import com.dalvodex.card.wheelpicker.widgets.CallerWheelMonthPicker;

import org.cocos2dx.cpp.LocalTesting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The wheels: a vertical drag turns them and reports the item; the day and month wheels. */
@RunWith(RobolectricTestRunner.class)
public class CallerWheelPickerTest {
    /** Drags the wheel (3 items high) from its current item to the item at position. */
    public static void drag(CallerWheelPickerCaller wheel, int position) {
        // Measured unconstrained, so getMeasuredHeight is the wheel's natural height, which the
        // helper treats as three items.
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Each item is a third of that height, and moving the touch point up moves to later items.
        // From item 5 to item 11 on a 300 px wheel, to = 500 - 6 * 100 = -100.
        float to = 500 - (position - wheel.getCurrentItemPosition()) * wheel.getMeasuredHeight() / 3f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The up event repeats the last y, so the drag ends where the target item sits.
        float[] ys = {500, 497, to, to};
        // Every event uses time 0 and x 10; only the action and y change.
        for (int i = 0; i < 4; i++) wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
    }

    @Test
    public void dragTurnsTheWheelAndReportsTheItem() throws Exception {
        CallerWheelMonthPicker months = new CallerWheelMonthPicker(RuntimeEnvironment.getApplication(), null);
        Calendar now = Calendar.getInstance();
        // The month picker is 1-based, reporting Calendar.MONTH plus one.
        assertEquals(now.get(Calendar.MONTH) + 1, months.getCurrentMonth());
        List<Object> reported = new ArrayList<>();
        months.setOnItemSelectedListener((picker, data, position) -> reported.add(data + "@" + position));
        drag(months, 11);
        drag(months, 0);
        // Reported data and position differ by one: position 11 is month 12 and position 0 is
        // month 1.
        assertEquals(List.of("12@11", "1@0"), reported);
        assertEquals(1, months.getCurrentMonth());

        CallerWheelDayPicker days = new CallerWheelDayPicker(RuntimeEnvironment.getApplication(), null);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), days.getCurrentDay());
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days.getData().size());
        // 2024 is a leap year, so February has a 29th for setSelectedDay to select.
        days.setYear(2024);
        days.setMonth(2);
        days.setSelectedDay(29);
        assertEquals(29, days.getCurrentDay());

        // A lenient Calendar set to the 31st would roll a February date into March. Reselecting
        // month 2 checks that the list still has February 2024's 29 days.
        LocalTesting.<Calendar>field(days, "calendar").set(Calendar.DAY_OF_MONTH, 31);   // as when made on the 31st
        days.setMonth(2);
        assertEquals(29, days.getData().size());
    }
}
