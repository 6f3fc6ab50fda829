/*
 * Draws a vertical wheel of item strings and turns touch drags into a pixel offset. offset is the
 * only scroll state: onDraw places row i at middle + i*itemHeight - offset and colours the row
 * nearest the middle, while setSelectedItemPosition snaps offset back to a whole row. The listener
 * hears only selections made by dragging, not those set from code.
 */
package com.dalvodex.card.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected item sits in the middle with its neighbours above and below;
 * a vertical drag turns the wheel and, on release, selects the item nearest the middle.
 */
public class CallerWheelPickerCaller extends View {
    /**
     * onDraw draws VISIBLE_ITEMS/2 + 1 rows each side of the centre (five in all), so partly
     * scrolled rows at the edges still appear.
     */
    private static final int VISIBLE_ITEMS = 3;

    public interface OnItemSelectedListener {
        void onItemSelected(CallerWheelPickerCaller picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List data = new ArrayList();
    private int selectedPosition;
    private float offset;      // scroll in pixels: selectedPosition * itemHeight when at rest
    private float lastY;
    private boolean dragged;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private OnItemSelectedListener listener;

    public CallerWheelPickerCaller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        // Row height is twice the text size: 18sp at a scale of 2 gives 36px text and 72px rows.
        itemHeight = (int) (paint.getTextSize() * 2);
    }

    public void setData(List data) {
        this.data = data;
        // Keeps the current selection if it still fits, else moves to the last item; selection 7
        // with a new 5-item list becomes 4, and an empty list gives 0.
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(data.size() - 1, 0)));
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        // Clamps into range; with an empty list min gives -1 and max lifts it to 0.
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = selectedPosition * itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to three rows wide and VISIBLE_ITEMS rows high; resolveSize lets the parent's
        // spec override either.
        setMeasuredDimension(resolveSize(itemHeight * 3, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Row nearest the middle: offset 100 with 72px rows rounds 1.39 to 1.
        int center = Math.round(offset / itemHeight);
        float middle = getHeight() / 2f;
        // Half of ascent plus descent is negative, so subtracting it moves the baseline down and
        // centres the text on y.
        float baseline = (paint.descent() + paint.ascent()) / 2f;
        for (int i = center - VISIBLE_ITEMS / 2 - 1; i <= center + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= data.size()) continue;
            float y = middle + i * itemHeight - offset;
            paint.setColor(i == center ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty list takes no touches, so data.get below never runs on it.
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = false;
                // Stops a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises offset, clamped to 0..(size-1)*itemHeight; with 5
                // items and 72px rows the limit is 288.
                offset = Math.max(0, Math.min(offset + lastY - event.getY(), (data.size() - 1) * itemHeight));
                // A tap with no movement leaves dragged false, so it snaps but does not notify.
                dragged |= event.getY() != lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL snaps the same way as UP.
                setSelectedItemPosition(Math.round(offset / itemHeight));
                if (dragged && listener != null) {
                    listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
                }
                return true;
        }
        return false;
    }
}
