package com.elravia.zjj.kyzc2018.views.mater;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

/**
 * Interface definition for a callback to be invoked when a range is completed.
 */
public interface OnRangeSelectedListener {

    /**
     * @param widget The widget
     * @param dates List of the dates included in the range, including from and to
     */
    void onRangeSelected(
            MaterialCalendarView widget,
            List<CalendarDay> dates
    );

}
