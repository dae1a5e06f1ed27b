package com.elravia.zjj.kyzc2018.views.mater;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Decorates the day views of the calendar.
 */
public interface DayViewDecorator {

    /**
     * 决定是否该dayView需要装饰
     *
     * @param day  天
     * @return true 如果传入的这一天需要装饰View，否则false
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * 控制传入的DayViewFacade
     *
     * @param view View to decorate
     */
    void decorate(DayViewFacade view);
}
