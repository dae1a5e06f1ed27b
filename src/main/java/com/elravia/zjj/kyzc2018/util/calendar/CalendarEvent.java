package com.elravia.zjj.kyzc2018.util.calendar;

public class CalendarEvent {
}
