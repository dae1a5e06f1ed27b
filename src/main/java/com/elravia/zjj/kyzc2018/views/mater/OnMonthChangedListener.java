package com.elravia.zjj.kyzc2018.views.mater;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Implement to react when the calendar moves to another month.
 */
public interface OnMonthChangedListener  {


    /**
     * 当视图改变月份时调用
     *
     * @param widget CalendarView view 改变月份
     * @param date   新月的第一天
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
