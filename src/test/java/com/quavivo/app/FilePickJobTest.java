package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.quavivo.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavivo.app.ui.fragment.fileSelect.FileSelectFragment;
import com.quavivo.app.ui.widget.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import unnamed.MediaItem;

/** The file picker as TransmitFragment opens it: five pages over what is on the device. */
@RunWith(RobolectricTestRunner.class)
public class FilePickJobTest {
    /** App item codes of the pages, in page order: gallery, video, contacts, music, calendar. */
    private static final int[] CODES = {2, 4, 1, 3, 5};

    /** The device's contacts and calendar: two rows each. */
    public static class DeviceRows extends Screens.QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
                MatrixCursor rows = new MatrixCursor(projection);
                rows.addRow(new Object[]{"Anna", "5550101"});
                rows.addRow(new Object[]{"Ben", "5550102"});
                return rows;
            }
            MatrixCursor rows = new MatrixCursor(new String[]{CalendarContract.Events.TITLE,
                    CalendarContract.Events.DESCRIPTION, CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.ALL_DAY});
            long start = System.currentTimeMillis();
            rows.addRow(new Object[]{"Dentist", "", "Town", start, start + 3600_000L, "0"});
            rows.addRow(new Object[]{"Meeting", "", "Office", start + 86400_000L, start + 90000_000L, "0"});
            return rows;
        }
    }

    @Before
    public void forgetEarlierScans() {
        App.getItemsByType().clear();
    }

    private static CustomViewPager openPicker() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FileSelectFragment.Companion.newInstance("2")).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host.findViewById(R.id.view_pager);
    }

    private static void place(String... names) throws IOException {
        File root = Environment.getExternalStorageDirectory();
        for (String name : names) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
    }

    /** Taps select-all on the page, first clearing a label that another page left on "cancel all". */
    private static void selectAll(CustomViewPager pager, int page) {
        pager.setCurrentItem(page, false);
        TextView toggle = pager.getRootView().findViewById(R.id.tv_all_check);
        if (!toggle.getText().toString().equals(pager.getContext().getString(R.string.allCheck))) {
            toggle.performClick();
        }
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPageListsTheDevicesItemsAndSelectAllChecksThem() throws Exception {
        place("DCIM/a.jpg", "DCIM/b.jpeg", "Movies/a.mp4", "Movies/b.mp4", "Music/a.mp3", "Music/b.mp3");
        Robolectric.setupContentProvider(DeviceRows.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DeviceRows.class, CalendarContract.AUTHORITY);
        CustomViewPager pager = openPicker();
        waitFor(() -> App.getItemsOfType(2).size() == 2 && App.getItemsOfType(4).size() == 2
                && App.getItemsOfType(3).size() == 2);
        for (int page = 0; page < CODES.length; page++) {
            List<MediaItem> items = App.getItemsOfType(CODES[page]);
            assertEquals("page " + page, 2, items.size());
            selectAll(pager, page);
            assertTrue("page " + page, items.get(0).isChecked() && items.get(1).isChecked());
            TextView toggle = pager.getRootView().findViewById(R.id.tv_all_check);
            assertEquals(pager.getContext().getString(R.string.cancelAllCheck), toggle.getText().toString());
        }
    }

    @Test
    public void anEmptyDeviceGivesEmptyListsAndSelectAllChangesNothing() throws Exception {
        CustomViewPager pager = openPicker();
        Thread.sleep(500); // the scans run on App's thread pool
        shadowOf(Looper.getMainLooper()).idle();
        for (int page = 0; page < CODES.length; page++) {
            selectAll(pager, page);
            assertTrue(App.getItemsOfType(CODES[page]).isEmpty());
            TextView toggle = pager.getRootView().findViewById(R.id.tv_all_check);
            assertEquals(pager.getContext().getString(R.string.allCheck), toggle.getText().toString());
        }
    }
}
