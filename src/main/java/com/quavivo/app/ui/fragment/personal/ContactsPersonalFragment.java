package com.quavivo.app.ui.fragment.personal;

import android.content.Context;
import android.net.Uri;

import com.quavivo.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactScanner;
import unnamed.MediaItem;

/** The contacts page of personal storage (type key 1): name rows. */
public class ContactsPersonalFragment extends PersonalRecordsFragment {
    public ContactsPersonalFragment() {
        super(1, R.layout.music_item, R.id.tv_name, "contact");
    }

    public static ContactsPersonalFragment newInstance() {
        return new ContactsPersonalFragment();
    }

    @Override
    List<MediaItem> scan(Context context) {
        List<MediaItem> contacts = new ContactScanner(context).scan();
        return contacts == null ? new ArrayList<>() : contacts;
    }

    /** Deletes the row's raw contact, whose uri the scan put in path. */
    @Override
    void delete(Context context, MediaItem item) {
        context.getContentResolver().delete(Uri.parse(item.getPath()), null, null);
    }
}
