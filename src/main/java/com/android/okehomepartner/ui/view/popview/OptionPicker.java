/*
 * Fills the picker sheet's centre with one wheel of the given options. The base sheet calls
 * makeCenterView while showing, so wheelView stays null until show has run. onSubmit reads the
 * wheel's selected index and reports that option.
 */
package com.android.okehomepartner.ui.view.popview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.okehomepartner.ui.view.wheel.WheelPicker;
import com.android.okehomepartner.ui.view.wheel.WheelView;

import java.util.Arrays;

/**
 * 单项选择器: one wheel over the given options; "确定" reports the option on the wheel and its
 * index.
 */
public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option, int index);
    }

    private final String[] options;
    private OnOptionPickListener listener;
    private WheelView wheelView;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        // A null array becomes empty; the wheel then has no items and onSubmit reports nothing.
        this.options = options == null ? new String[0] : options;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        wheelView = new WheelView(activity);
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheelView.setTextSize(textSize);
        // Normal items use the base text colour, and the selected item is drawn green.
        wheelView.setTextColor(textColorNormal, 0xFF79AB1C);
        wheelView.setLineVisible(lineVisible);
        wheelView.setOffset(offset);
        // The wheel receives a list view of the array, and the same array is indexed in onSubmit,
        // so the wheel's positions map straight to array positions.
        wheelView.setItems(Arrays.asList(options));
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        // super.onSubmit closes the sheet first, and the choice is reported afterwards.
        super.onSubmit();
        if (listener != null && options.length > 0) {
            int index = wheelView.getSelectedIndex();
            // For options {"A","B","C"} with the wheel on the second item, the listener gets ("B",
            // 1).
            listener.onOptionPicked(options[index], index);
        }
    }
}
