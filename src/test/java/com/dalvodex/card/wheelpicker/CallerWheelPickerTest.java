package com.dalvodex.card.wheelpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvodex.card.wheelpicker.widgets.CallerWheelDayPicker;
import com.dalvodex.card.wheelpicker.widgets.CallerWheelMonthPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** C8: the wheels: a vertical drag turns them and reports the item; the day and month wheels. */
@RunWith(RobolectricTestRunner.class)
public class CallerWheelPickerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Drags the wheel from its current item to the item at position. */
    public static void drag(CallerWheelPickerCaller wheel, int position) {
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float item = wheel.getMeasuredHeight() / 3f, y = 500;
        float to = y - (position - wheel.getCurrentItemPosition()) * item;
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 2}}) {
            float at = step[1] == 0 ? y : step[1] == 1 ? y - 3 : to;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, at, 0));
        }
    }

    @Test
    public void dragTurnsTheWheelAndReportsTheItem() {
        CallerWheelMonthPicker months = new CallerWheelMonthPicker(app, null);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH) + 1, months.getCurrentMonth());
        List<Object> reported = new ArrayList<>();
        months.setOnItemSelectedListener((picker, data, position) -> reported.add(data + "@" + position));
        drag(months, 11);
        drag(months, 0);
        assertEquals(List.of("12@11", "1@0"), reported);
        assertEquals(1, months.getCurrentMonth());
        assertThrows(UnsupportedOperationException.class, () -> months.setData(List.of(1)));

        CallerWheelDayPicker days = new CallerWheelDayPicker(app, null);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), days.getCurrentDay());
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days.getData().size());
        days.setYear(2024);
        days.setMonth(2);
        days.setSelectedDay(29);
        assertEquals(29, days.getData().size());
        assertEquals(29, days.getCurrentDay());
        days.setMonth(4);
        assertEquals(30, days.getData().size());
    }
}
