package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, 3.x Builder API), which
 * no registry serves. Written from the app's callers: a dialog at the bottom of the screen with a
 * title bar (cancel, title, confirm) and one wheel (android.widget.NumberPicker) for each of
 * year, month, day, hour, minute and second that setType shows, each followed by its label.
 * The wheels stay inside setRangDate's range; the chosen date starts at setDate (else now). The
 * confirm button calls the listener with the chosen Date and closes the dialog.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String CANCEL_TEXT = "取消";
    private static final String SUBMIT_TEXT = "确定";

    private final Builder builder;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private Dialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        if (builder.date != null) {
            selected.setTimeInMillis(builder.date.getTimeInMillis());
        }
        if (builder.startDate != null && selected.before(builder.startDate)) {
            selected.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && selected.after(builder.endDate)) {
            selected.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        selected.set(Calendar.MILLISECOND, 0);
    }

    public void show() {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView(context));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View createView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.titleBgColor != null) {
            titleBar.setBackgroundColor(builder.titleBgColor);
        }
        Button btnCancel = new Button(context);
        btnCancel.setText(CANCEL_TEXT);
        if (builder.cancelColor != null) {
            btnCancel.setTextColor(builder.cancelColor);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView txtTitle = new TextView(context);
        txtTitle.setText(builder.titleText);
        txtTitle.setGravity(Gravity.CENTER);
        if (builder.titleSize > 0) {
            txtTitle.setTextSize(builder.titleSize);
        }
        if (builder.titleColor != null) {
            txtTitle.setTextColor(builder.titleColor);
        }
        Button btnSubmit = new Button(context);
        btnSubmit.setText(SUBMIT_TEXT);
        if (builder.submitColor != null) {
            btnSubmit.setTextColor(builder.submitColor);
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(selected.getTime(), v);
                }
            }
        });
        titleBar.addView(btnCancel);
        titleBar.addView(txtTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(btnSubmit);
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(builder.bgColor != null ? builder.bgColor : Color.WHITE);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(index, newVal);
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (builder.labels[i] != null) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                wheels.addView(label);
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        updateWheels(0);
        return root;
    }

    private void onWheelChanged(int index, int wheelValue) {
        int field = FIELDS[index];
        setField(field, field == Calendar.MONTH ? wheelValue - 1 : wheelValue);
        updateWheels(index + 1);
    }

    /** Sets one field; a new year or month keeps the day inside it (31 January -> 28/29 February). */
    private void setField(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
    }

    /** Sets the range and value of the wheels from {@code from} on, clamping the date into the range. */
    private void updateWheels(int from) {
        for (int i = from; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = field == Calendar.YEAR ? 1900 : selected.getActualMinimum(field);
            int max = field == Calendar.YEAR ? 2100 : selected.getActualMaximum(field);
            if (builder.startDate != null && higherFieldsEqual(i, builder.startDate)) {
                min = Math.max(min, builder.startDate.get(field));
            }
            if (builder.endDate != null && higherFieldsEqual(i, builder.endDate)) {
                max = Math.min(max, builder.endDate.get(field));
            }
            if (max < min) {
                max = min;
            }
            int value = Math.max(min, Math.min(max, selected.get(field)));
            setField(field, value);
            NumberPicker picker = pickers[i];
            if (picker != null) {
                int offset = field == Calendar.MONTH ? 1 : 0;
                // Shrinking the range first keeps the picker's current value valid.
                picker.setMinValue(Math.min(picker.getMinValue(), min + offset));
                picker.setMaxValue(max + offset);
                picker.setMinValue(min + offset);
                picker.setValue(value + offset);
                picker.setWrapSelectorWheel(builder.cyclic);
            }
        }
    }

    private boolean higherFieldsEqual(int index, Calendar bound) {
        for (int i = 0; i < index; i++) {
            if (selected.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = new String[FIELDS.length];
        private String titleText;
        private int titleSize;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private Integer titleColor;
        private Integer submitColor;
        private Integer cancelColor;
        private Integer titleBgColor;
        private Integer bgColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            this.labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
