/*
 * Adds train-reminder events to the device calendar through the CalendarContract content provider.
 * checkAndAddCalendarAccount finds the first calendar or creates a local one, and its id goes on
 * each event. The two add methods read a city and a minute offset from FinalKit, insert the event,
 * and then insert a reminder that fires at event start. deleteCalendarEvent removes events whose
 * title matches exactly, and each step logs and returns early when the provider returns null.
 */
package com.elravia.zjj.kyzc2018.util;

import com.util.FinalKit;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 稽查计划工具类
 */
public class ScheduleUtil {

    /**
     * Provider URIs for the calendars, events and reminders tables.
     */
    public static String CALANDER_URL = "content://com.android.calendar/calendars";
    public static String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    public static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

    private static long STR_TIME = 5 * 1000 * 60L;

    private static long END_TIME = 3 * 1000 * 60L;

    private static String CALENDARS_NAME = "test";
    private static String CALENDARS_ACCOUNT_NAME = "test@mail.example";
     /**
      * A local account type means the calendar lives only on the device; addCalendarAccount
      * inserts it as a sync adapter.
      */
     private static String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static String CALENDARS_DISPLAY_NAME = "测试账户";

    /**
     * 检查是否存在日历类型账户
     */
    public static int checkCalendarAccount(Context context) {
        // Returns the _ID of the first row in the calendars table, whatever account owns it, or -1
        // when the query returns null or no rows.
        int result = -1;
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null, null, null, null);
        if (userCursor == null) {// 查询返回空值
            if (userCursor != null) {
                userCursor.close();
            }
            return result;
        }
        try {
            int count = userCursor.getCount();
            if (count > 0) { // 存在现有账户，取第一个账户的id返回
                userCursor.moveToFirst();
                result = userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else if (count <= 0) {
                result = -1;
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
        return result;
    }

    /**
     * 添加日历账户
     */
    public static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALANDER_URL);
        // The provider accepts calendar inserts only from a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER=true plus the account name and type.
        calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE).build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing number of the returned row URI; a null insert result maps to
        // -1.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 检查和添加日历类型账户
     */
    public static int checkAndAddCalendarAccount(Context context) {
        // After an insert, the calendars are queried again rather than returning addId, so the
        // result is still the first row's id.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 添加日历事件(火车前提示)
     *
     * <p>
     * title 事件名称 <br>
     * description 事件描述 <br>
     * startDate 事件开始时间 <br>
     */

    public static void addCalendarEvent(Context context, String title, String description, long startDate) {
        String formatCity = FinalKit.fetchString("city");
        // Integer.valueOf throws NumberFormatException when the stored "startback" value is null
        // or not a whole number.
        Integer startbefore = Integer.valueOf(FinalKit.fetchString("startback"));

        // Minutes to milliseconds, e.g. 30 → 1,800,000.
        long startTime = startbefore.longValue() * 1000 * 60L;
        int calId = checkAndAddCalendarAccount(context); // 获取日历账户的id
        if (calId < 0) { // 获取账户id失败直接返回，添加日历事件失败
            Log.e("ScheduleUtil", "获取账户id失败");
            return;
        }

        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        event.put("calendar_id", calId); // 事件被添加到日历界面后，还需要对应此id账号，如果账户信息需要适当的修改
        event.put(CalendarContract.Events.EVENT_LOCATION, formatCity);

        Calendar cale = Calendar.getInstance();
        cale.setTimeInMillis(startDate);
        Date date = cale.getTime();
        long time = date.getTime();

        // Both DTSTART and DTEND are startDate minus the offset, so the event has zero length.
        // Example: 10:00 with "startback" 30 gives 09:30 for both.
        cale.setTimeInMillis(time - startTime);
        Date bdate = cale.getTime();
        long btime = bdate.getTime();

        event.put(CalendarContract.Events.DTSTART, time - startTime);
        event.put(CalendarContract.Events.DTEND, btime);
        event.put(CalendarContract.Events.HAS_ALARM, 1); // 添加提醒标记
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event); // 添加事件
        if (newEvent == null) { // 添加日历事件失败直接返回
            Log.e("ScheduleUtil", "添加日历事件失败");
            return;
        }

        /***************************** 事件提醒设置 *******************************************/
        ContentValues values = new ContentValues();
        // The reminder is tied to the id parsed from the new event's URI; MINUTES 0 means it fires
        // at the event's start.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));

        // 事件开始时提醒
        values.put(CalendarContract.Reminders.MINUTES, 0);
        // 提醒方式
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
        if (uri == null) { // 添加事件提醒设置失败直接返回
            Log.e("ScheduleUtil", "添加日程失败");
            return;
        }
        Log.e("ScheduleUtil", "添加日程成功");
        /****************************** 结束 ***********************************************/
    }

    /**
     * 添加日历事件(火车后提示)
     *
     * <p>
     * title 事件名称 <br>
     * description 事件描述 <br>
     * startDate 事件开始时间 <br>
     */

    public static void addCalendarEvent1(Context context, String title, String description, long startDate) {
        // Reads the "startbefore" key. DTSTART and DTEND are both startDate plus the
        // offset. Example: 10:00 with "15" gives DTSTART 10:15 and DTEND 10:15.
        String formatCity = FinalKit.fetchString("city");
        Integer startbefore = Integer.valueOf(FinalKit.fetchString("startbefore"));

        // Same minute-to-millisecond conversion, but added to startDate rather than subtracted.
        long startTime = startbefore.longValue() * 1000 * 60L;
        int calId = checkAndAddCalendarAccount(context); // 获取日历账户的id
        if (calId < 0) { // 获取账户id失败直接返回，添加日历事件失败
            Log.e("ScheduleUtil", "获取账户id失败");
            return;
        }

        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        event.put("calendar_id", calId); // 事件被添加到日历界面后，还需要对应此id账号，如果账户信息需要适当的修改
        event.put(CalendarContract.Events.EVENT_LOCATION, formatCity);

        Calendar cale = Calendar.getInstance();
        cale.setTimeInMillis(startDate);
        Date endDate = cale.getTime();
        long endtime = endDate.getTime();

        cale.setTimeInMillis(startDate);
        Date startdate = cale.getTime();
        long starttime = startdate.getTime();

        event.put(CalendarContract.Events.DTSTART, starttime + startTime);
        event.put(CalendarContract.Events.DTEND, endtime + startTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1); // 添加提醒标记
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event); // 添加事件
        if (newEvent == null) { // 添加日历事件失败直接返回
            Log.e("ScheduleUtil", "添加日历事件失败");
            return;
        }

        /***************************** 事件提醒设置 *******************************************/
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));

        // 事件开始时提醒
        values.put(CalendarContract.Reminders.MINUTES, 0);
        // 提醒方式
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
        if (uri == null) { // 添加事件提醒设置失败直接返回
            Log.e("ScheduleUtil", "添加日程失败");
            return;
        }
        Log.e("ScheduleUtil", "添加日程成功");
        /****************************** 结束 ***********************************************/
    }

    /**
     * 删除日历事件
     * <p>
     * title 事件名称 <br>
     */
    public static void deleteCalendarEvent(Context context, String title) {
        // All events are queried without a filter, and titles are compared here instead; a null or
        // empty title matches nothing.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALANDER_EVENT_URL), null, null, null, null);
        if (eventCursor == null) { // 查询返回空值
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                // 遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        // Calendars._ID is the column name "_id", which in this cursor holds the
                        // event row id used to build the delete URI.
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID)); // 取得id
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALANDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) { // 事件删除失败
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }
}
