package com.elravia.zjj.kyzc2018.views.mater;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Interface definition for a callback to be invoked when a day is selected or unselected.
 */
public interface OnDateSelectedListener  {

    /**
     * Fires on both select and unselect; selected tells which.
     */
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);

}
