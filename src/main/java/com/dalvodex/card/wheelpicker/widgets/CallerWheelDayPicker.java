package com.dalvodex.card.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvodex.card.wheelpicker.CallerWheelPickerCaller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Day wheel showing 1..N for the month given by year and month. month is held zero-based, as
 * Calendar uses it.
 */
public class CallerWheelDayPicker extends CallerWheelPickerCaller {
    // Day lists keyed by the number of days in a month
    private static final Map dayCache = new HashMap();
    private Calendar calendar = Calendar.getInstance();

    private int year = calendar.get(Calendar.YEAR);
    private int month = calendar.get(Calendar.MONTH);
    private int selectedDay;

    public CallerWheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        populateDays();
        selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        selectDay();
    }

    private void populateDays() {
        // Year is set before month, so the day count is for that month in that year. Day 1 first,
        // so a day past the month's end does not roll the calendar into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);

        // For February 2024 this gives 29, so the items are 1..29.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The map is static, so all day pickers share these lists. Treat them as read-only.
        List data = (List) dayCache.get(days);
        if (data == null) {
            data = new ArrayList();
            for (int i = 1; i <= days; i++) {
                data.add(i);
            }
            dayCache.put(days, data);
        }

        // Goes to the superclass directly because this class's setData override throws.
        super.setData(data);
    }

    private void selectDay() {
        // Days start at 1 and positions at 0, so day 15 is position 14.
        setSelectedItemPosition(selectedDay - 1);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in CallerWheelDayPicker");
    }

    public int getCurrentDay() {
        // Reads the item under the wheel and converts it back from its text form.
        return Integer.valueOf(String.valueOf(getData().get(getCurrentItemPosition())));
    }

    public void setMonth(int month) {
        // Callers pass 1..12, and the value is stored zero-based. For example, 3 becomes 2, which
        // is March in Calendar.
        this.month = month - 1;
        populateDays();
    }

    /**
     * Returns the zero-based value, not the 1..12 value passed to setMonth.
     */
    public int getMonth() {
        return month;
    }

    public void setYear(int year) {
        this.year = year;
        populateDays();
    }

    public int getYear() {
        return year;
    }

    public void setSelectedDay(int day) {
        this.selectedDay = day;
        selectDay();
    }

    public int getSelectedDay() {
        return selectedDay;
    }
}
