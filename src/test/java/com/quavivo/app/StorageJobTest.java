package com.quavivo.app;

import static org.junit.Assert.assertEquals;
import static com.quavivo.app.Screens.open;
import static com.quavivo.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavivo.app.ui.activity.SelectAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Personal storage, the contact picker and the info, feedback and policy screens. */
@RunWith(RobolectricTestRunner.class)
public class StorageJobTest {

    /** The phone's contacts provider, holding the rows a test gives it (name, number). */
    public static class Contacts extends ContentProvider {
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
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

    @Test
    public void contactPickerSortsByPinyinAndReturnsTheTappedCode() throws InterruptedException {
        Contacts.rows = new String[][]{{"张伟", "+86 131"}, {"bob", "+1 202"}, {"李娜", "+86 139"},
                {"Alice", "+44 20"}, {"123", "+33 1"}};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SelectAddressActivity picker = open(SelectAddressActivity.class, null);
        RecyclerView list = picker.findViewById(R.id.rv_main);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        assertEquals(Arrays.asList("Alice", "bob", "李娜", "张伟", "123"), names);

        View bar = picker.findViewById(R.id.iv_main);
        bar.layout(0, 0, 27, 270);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 115, 0));
        assertEquals("L", ((TextView) picker.findViewById(R.id.tv_index)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 115, 0));
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.tv_index).getVisibility());

        list.getChildAt(2).performClick();
        assertEquals(105, shadowOf(picker).getResultCode());
        assertEquals("+86 139", shadowOf(picker).getResultIntent().getStringExtra("code"));
    }
}
