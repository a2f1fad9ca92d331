/*
 * Reads and writes the device calendar through the Android calendar content provider using static
 * helpers. insertEvent first gets a calendar id from getOrCreateCalendarId, which queries the
 * calendars table and, if it finds none, inserts a calendar for the configured account and queries
 * again. queryEvents reads event rows back into a JSON array of plain values and keeps only rows
 * whose times fall inside a fixed window. The date helpers convert between millisecond timestamps
 * and "yyyy-MM-dd HH:mm:ss" strings in the device's default time zone.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarHelper {
    /**
     * The provider URIs are kept as strings and parsed on each call. They are public and
     * non-final, so reassigning one redirects every later query or insert that uses it.
     */
    public static String calendarsUri = "content://com.android.calendar/calendars";
    public static String eventsUri = "content://com.android.calendar/events";
    public static String remindersUri = "content://com.android.calendar/reminders";

    public static TelephonyManager telephonyManager;

    // 日历名称
    public static String CALENDAR_NAME = "test";
    // 日历账户
    public static String CALENDAR_ACCOUNT_NAME = "calendar@mail.example";
    // 账户类型
    public static String CALENDAR_ACCOUNT_TYPE = "com.android.phoneclone";
    // 日历显示名称
    public static String CALENDAR_DISPLAY_NAME = "phoneclone账户";

    /**
     * 创建日历并返回新创建的日历ID，失败时返回-1
     */
    public static long insertCalendar(Context context) {
        // The calendar's time zone is recorded from the device default at the moment the calendar
        // is created.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDAR_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF0000FF);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The provider only lets a sync adapter insert calendars, so the URI marks the caller as
        // one and names the account it acts for. Without these parameters the provider rejects the
        // insert.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDAR_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // The provider returns the new row's URI, and the id is its last path segment. A null
        // result is reported as -1.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 获取可用的日历ID，如果[查询、添加]出错，则返回-1
     */
    public static int getOrCreateCalendarId(Context context) {
        int id = queryCalendarId(context);
        // Any non-negative id counts as found, since 0 is a valid row id.
        if (id >= 0) {
            return id;
        } else {
            // The id that gets used comes from the second query, not from the value insertCalendar
            // returns.
            return insertCalendar(context) >= 0 ? queryCalendarId(context) : -1;
        }
    }

    /**
     * 查询日历账户返回其ID
     */
    public static int queryCalendarId(Context context) {
        // No projection, selection or sort order is given, so every calendar on the device is read
        // and the first row returned wins, whichever account owns it.
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri),
                null,
                null, null, null);
        // A null cursor is treated like an empty result and yields -1.
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        } else {
            try {
                if (cursor.getCount() <= 0) {
                    return -1;
                }
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("_id"));
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * 插入日历数据
     *
     * @param title       日历标题
     * @param description 日历描述
     * @param timeStart   开始时间
     * @param timeEnd     结束时间
     */
    public static void insertEvent(Context context, String title, String description, long timeStart, long timeEnd, String allDay) {
        // A missing context or a failed calendar lookup or creation makes the call return without
        // doing anything, and the caller gets no signal that nothing was inserted.
        if (context == null) {
            return;
        }
        int calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            return;
        }
        long start = 0;
        long end = 0;
        Calendar calendar = Calendar.getInstance();
        // 设置日历日期
        calendar.setTimeInMillis(timeStart);
        start = calendar.getTime().getTime();

        calendar.setTimeInMillis(timeEnd);
        end = calendar.getTime().getTime();

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.CALENDAR_ID, calId);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        // allDay is stored exactly as passed, as a string, in the ALL_DAY column.
        values.put(CalendarContract.Events.ALL_DAY, allDay);
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        // 时区
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // The URI of the inserted row is discarded, so callers cannot learn the new event id.
        context.getContentResolver().insert(Uri.parse(eventsUri), values);
    }

    /**
     * 把字符串日期转换成毫秒，解析失败时返回0
     */
    public static long parseDateTime(String dateTime) {
        // The string is read in the device's default time zone. For example, "2020-01-02 03:04:05"
        // gives different millisecond values on devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = sdf.parse(dateTime);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 0 is also the failure value, so a failed parse cannot be told apart from a time that
        // parses to the epoch instant.
        return 0;
    }

    /**
     * 查询日历事件
     */
    public static JSONArray queryEvents(Context context) {
        // When the provider is unavailable the method returns this empty array, never null.
        JSONArray array = new JSONArray();
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri),
                null,
                null, null, null);
        if (cursor == null) {
            return array; // no calendar provider on the device
        }
        Calendar c = Calendar.getInstance();
        // The kept range runs from a fixed point in 2018 to a point after the end of next year,
        // which is computed from the current year.
        int Year = c.get(Calendar.YEAR);
        c.set(2018, 1, 1, 0, 0, 0);
        long startTime = c.getTimeInMillis();
        c.set(Year+1, 12, 31, 24, 0, 0);
        long endTime = c.getTimeInMillis();
        String title = "";
        String description = "";
        String location = "";
        String allDay = "";
        long dtStart = 0;
        long dtEnd = 0;
        try {
            while (cursor.moveToNext()) {
                JSONObject object = new JSONObject();
                // The times are reset for each row, so an empty DTSTART or DTEND becomes 0 instead
                // of keeping the previous row's value.
                dtStart = 0;
                dtEnd = 0;
                title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                location = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
                String dtStartStr = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                allDay = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY));
                if(!TextUtils.isEmpty(dtStartStr)) {
                    // Long.parseLong throws NumberFormatException on a non-numeric value. The
                    // exception leaves the method after the finally block has closed the cursor.
                    dtStart = Long.parseLong(dtStartStr);
                }
                String dtEndStr = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTEND));
                if(!TextUtils.isEmpty(dtEndStr)) {
                    dtEnd = Long.parseLong(dtEndStr);
                }
                // A JSONException is only logged. The object may then lack later keys, but it is
                // still filtered and added.
                try {
                    object.put("eventTitle", title);
                    object.put("description", description);
                    object.put("location", location);
                    object.put("startTime", dtStart);
                    object.put("endTime", dtEnd);
                    object.put("allDay", allDay);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both bounds are exclusive. A row with a zero start, such as one with no DTSTART,
                // falls below the 2018 lower bound and is dropped.
                if ((dtStart > startTime) && (dtEnd < endTime)) {
                    array.put(object);
                }
            }
            return array;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the string as epoch milliseconds and formats it in the default locale and time zone. A
     * non-numeric string throws NumberFormatException.
     */
    public static String formatMillis(String miles) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(Long.parseLong(miles));
        return sdf.format(date);
    }

    /**
     * 把毫秒转换成日期
     * @param milesSec 毫秒数
     */
    public static String formatMillis(long milesSec) {
        // Gives the same output as the string overload. For example, 0 formats as 1970-01-01
        // 00:00:00 on a device set to UTC.
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formate.format(new Date(milesSec));
    }

}
