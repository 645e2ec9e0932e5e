/*
 * Shows three wheels that makeCenterView builds from the date kept by setSelectedItem. A year or
 * month change calls refreshDays to resize the day list, and onSubmit maps the wheel indexes back
 * to a zero-padded date. The year list spans ten years either side of the selected year, and
 * firstYear() converts between index and year, so setSelectedItem must be called before the view
 * is made.
 */
package com.android.okehomepartner.others;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.okehomepartner.ui.view.wheel.WheelPicker;
import com.android.okehomepartner.ui.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日选择器: year, month and day wheels (ten years either side of the selected year, the day
 * wheel following the month's length); "确定" reports the date as "2019", "05", "09".
 */
public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener listener;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1.
        setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** month is 1-12; a day past the month's end becomes its last day. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        // Clamped to 1-12, e.g. 13 becomes 12. The day is then clamped to that month, e.g. 31
        // February 2019 becomes 28.
        selectedMonth = Math.max(1, Math.min(month, 12));
        selectedDay = Math.max(1, Math.min(day, daysIn(year, selectedMonth)));
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() drops the current time fields, so only the year, the month and day 1 are set;
        // for example, February 2020 gives 29.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> range(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // For example, range(1, 3, true) gives 01, 02, 03; years use false and stay unpadded.
            list.add(twoDigits && i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    private int firstYear() {
        // Year wheel index i means year firstYear() + i. This holds only while selectedYear is
        // unchanged since the wheel was filled.
        return selectedYear - 10;
    }

    private WheelView wheel(LinearLayout layout) {
        WheelView view = new WheelView(activity);
        // Each wheel takes a third of the screen width, and the selected item is drawn in green.
        view.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setTextSize(textSize);
        view.setTextColor(textColorNormal, 0xFF79AB1C);
        view.setLineVisible(lineVisible);
        view.setOffset(offset);
        layout.addView(view);
        return view;
    }

    private void refreshDays() {
        int year = firstYear() + yearView.getSelectedIndex();
        int month = monthView.getSelectedIndex() + 1;
        int days = daysIn(year, month);
        // Keeps the day index, cut to the new month's last day. With 31 selected, switching to
        // April gives index min(30, 29) = 29, shown as 30.
        dayView.setItems(range(1, days, true), Math.min(dayView.getSelectedIndex(), days - 1));
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        yearView = wheel(layout);
        monthView = wheel(layout);
        dayView = wheel(layout);
        // Twenty-one years, with the selected one at index 10.
        yearView.setItems(range(firstYear(), selectedYear + 10, false), selectedYear - firstYear());
        monthView.setItems(range(1, 12, true), selectedMonth - 1);
        dayView.setItems(range(1, daysIn(selectedYear, selectedMonth), true), selectedDay - 1);
        WheelView.OnWheelViewListener onChange = new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                refreshDays();
            }
        };
        yearView.setOnWheelViewListener(onChange);
        // The day wheel needs no listener, because its choice does not change the other wheels.
        monthView.setOnWheelViewListener(onChange);
        return layout;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        int year = firstYear() + yearView.getSelectedIndex();
        int month = monthView.getSelectedIndex() + 1;
        int day = dayView.getSelectedIndex() + 1;
        if (listener != null) {
            // Pads to two digits, e.g. month 5 is reported as 05.
            listener.onDatePicked(String.valueOf(year), month < 10 ? "0" + month : String.valueOf(month),
                    day < 10 ? "0" + day : String.valueOf(day));
        }
    }
}
