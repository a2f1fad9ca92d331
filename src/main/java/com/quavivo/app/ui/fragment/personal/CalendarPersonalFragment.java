/*
 * Reads calendar events through CalendarHelper into MediaItem rows named by each event's
 * eventTitle. Each row keeps the whole event JSON as content, so delete can rebuild its selection
 * from that text later. PersonalRecordsFragment calls both scan and delete off the main thread.
 */
package com.quavivo.app.ui.fragment.personal;

import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import com.quavivo.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarHelper;
import unnamed.MediaItem;

/** The calendar page of personal storage (type key 5): one row per event, its JSON as content. */
public class CalendarPersonalFragment extends PersonalRecordsFragment {
    public CalendarPersonalFragment() {
        // Rows use calendar_item with tv_title as the text, and the "calendar" prefix makes the
        // broadcasts calendarCheck and calendarUncheck.
        super(5, R.layout.calendar_item, R.id.tv_title, "calendar");
    }

    public static CalendarPersonalFragment newInstance() {
        return new CalendarPersonalFragment();
    }

    @Override
    List<MediaItem> scan(Context context) {
        JSONArray events = CalendarHelper.queryEvents(context);
        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            MediaItem item = new MediaItem();
            item.name = event.optString("eventTitle");
            item.setContent(event.toString());
            // Matches the type key given to the super constructor.
            item.type = 5;
            items.add(item);
        }
        return items;
    }

    /** Deletes the events of the row's title and start time. */
    @Override
    void delete(Context context, MediaItem item) {
        JSONObject event;
        try {
            event = new JSONObject(item.getContent());
        } catch (JSONException e) {
            // Content that is not valid JSON deletes nothing.
            return;
        }
        // Removes every event whose title and start both match, not only one. For example, content
        // {"eventTitle":"Standup","startTime":3600000} gives the selection args Standup and
        // 3600000. A missing startTime becomes 0.
        context.getContentResolver().delete(Uri.parse(CalendarHelper.eventsUri),
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                new String[]{event.optString("eventTitle"), String.valueOf(event.optLong("startTime"))});
    }
}
