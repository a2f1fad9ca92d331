package unnamed;

import android.content.Context;

import com.quavivo.app.addressview.search.Contact;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts for the contact picker: name and number, one entry per number. */
public final class ContactLoader {
    private ContactLoader() {
    }

    public static List<Contact> loadAll(Context context) {
        List<Contact> contacts = new ArrayList<>();
        List<MediaItem> items = new ContactScanner(context).scan();
        if (items != null) {
            for (MediaItem item : items) {
                contacts.add(new Contact(item.getName(), item.getNumber()));
            }
        }
        return contacts;
    }
}
