package com.elravia.zjj.kyzc2018.util.calendar;

/**
 * 日历中的一条日程：标题、描述、地点、开始与结束时间（毫秒），提前提醒的分钟数，重复规则
 */
public class CalendarEvent {

    private long id;
    private long calID;
    private String title;
    private String description;
    private String eventLocation;
    private long start;
    private long end;
    /** 提前提醒的分钟数 */
    private int advanceTime;
    /** 重复规则（RRULE），为 null 时不重复 */
    private String rRule;

    public CalendarEvent(String title, String description, String eventLocation, long start, long end,
                         int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    CalendarEvent(long id, long calID, String title, String description, String eventLocation, long start, long end) {
        this.id = id;
        this.calID = calID;
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
    }

    public long getId() {
        return id;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    String getEventLocation() {
        return eventLocation;
    }

    long getStart() {
        return start;
    }

    long getEnd() {
        return end;
    }

    int getAdvanceTime() {
        return advanceTime;
    }

    String getRRule() {
        return rRule;
    }
}
