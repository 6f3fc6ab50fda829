/*
 * A scrolling wheel of the months 1 to 12 that opens on the current month. List positions run from
 * zero, so month m sits at position m - 1. The list is set once in the constructor through
 * super.setData, and the overridden setData throws so it cannot be replaced later.
 */
package com.dalvodex.card.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvodex.card.wheelpicker.CallerWheelPickerCaller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CallerWheelMonthPicker extends CallerWheelPickerCaller {
    private int selectedMonth;

    public CallerWheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List months = new ArrayList();
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        super.setData(months);

        // Calendar.MONTH counts from zero, so March gives 2, which becomes 3 here and then selects
        // position 2.
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        selectMonth();
    }

    private void selectMonth() {
        setSelectedItemPosition(selectedMonth - 1);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in CallerWheelMonthPicker");
    }

    /**
     * Reads the item under the wheel rather than selectedMonth, so it follows the user's
     * scrolling.
     */
    public int getCurrentMonth() {
        return Integer.valueOf(String.valueOf(getData().get(getCurrentItemPosition())));
    }

    public void setSelectedMonth(int month) {
        this.selectedMonth = month;
        selectMonth();
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }
}
