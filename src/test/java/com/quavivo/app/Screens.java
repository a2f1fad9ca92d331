package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivo.app.ui.activity.AppPrivacyPolicyAgreeActivity;
import com.quavivo.app.ui.activity.MainActivity;
import com.quavivo.app.ui.activity.StartActivity;
import com.quavivo.app.ui.activity.main.MainHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import unnamed.ChannelUtils;

/** What the job tests share: open a screen as the app starts it, follow what it starts, read its toasts. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A store build's channel, as ChannelUtils.setBuildConfig takes it. */
    static ChannelUtils.BuildConfig channel(String name) {
        return new ChannelUtils.BuildConfig(false, "com.quavivo.app", "release", name, 22, "1.5.4", "cn", name);
    }

    /**
     * A launch from the launcher: the consent screen (its Agree, the first time; on a store build's
     * channel, when one is given, set before it), StartActivity, the home.
     */
    static MainHomeActivity home(ChannelUtils.BuildConfig store) {
        AppPrivacyPolicyAgreeActivity consent = open(AppPrivacyPolicyAgreeActivity.class, null);
        if (store != null) {
            ChannelUtils.setBuildConfig(store);
        }
        if (!consent.isFinishing()) {
            consent.findViewById(R.id.agree_button).performClick();
        }
        StartActivity start = open(StartActivity.class, next(consent, StartActivity.class));
        return open(MainHomeActivity.class, next(start, MainHomeActivity.class));
    }

    /** The home's Mine entry (off Google): MainActivity. */
    static MainActivity mine(MainHomeActivity home) {
        home.findViewById(R.id.tv_mine).performClick();
        return open(MainActivity.class, next(home, MainActivity.class));
    }

    /**
     * Agrees on the launcher's consent screen of a store build, its channel set as the build sets it:
     * Agree then runs the account and ad set-up off Google as written.
     */
    static void agreeOn(String channel) {
        ChannelUtils.setBuildConfig(channel(channel));
        open(AppPrivacyPolicyAgreeActivity.class, null).findViewById(R.id.agree_button).performClick();
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of the toasts shown so far; the app's toasts carry their text in their view. */
    static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            TextView message = view == null ? null : view.findViewById(android.R.id.message);
            if (message != null) {
                texts.add(message.getText().toString());
            }
        }
        return texts;
    }

    /** Idles the main looper until done holds, for at most five seconds (work on other threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A provider of the test phone that answers queries only; a subclass gives the rows or takes more. */
    abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The test phone's contacts and calendar: the rows a test puts in (contacts: name, number, raw
     * contact id; events: title, description, location, start, end, all day); a delete takes out the
     * raw contact of its uri or the contacts whose name equals its argument, or the events whose
     * title and start equal its arguments.
     */
    public static class Phone extends QueryProvider {
        static final List<Object[]> contacts = new CopyOnWriteArrayList<>();
        static final List<Object[]> events = new CopyOnWriteArrayList<>();
        private static final String[] EVENT_COLUMNS = {CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
                CalendarContract.Events.ALL_DAY};

        /** Puts an empty phone book and calendar on the test phone. */
        static void install() {
            contacts.clear();
            events.clear();
            Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
            Robolectric.setupContentProvider(Phone.class, CalendarContract.AUTHORITY);
        }

        private static List<Object[]> rows(Uri uri) {
            return ContactsContract.AUTHORITY.equals(uri.getAuthority()) ? contacts : events;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(rows(uri) == contacts ? projection : EVENT_COLUMNS);
            for (Object[] row : rows(uri)) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows(uri).size();
            if (rows(uri) == contacts) {
                contacts.removeIf(row -> String.valueOf(row[2]).equals(uri.getLastPathSegment())
                        || args != null && args[0].equals(row[0]));
            } else {
                events.removeIf(row -> args[0].equals(row[0]) && args[1].equals(String.valueOf(row[3])));
            }
            return before - rows(uri).size();
        }
    }
}
