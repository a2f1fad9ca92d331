package unnamed

import android.content.ContentUris
import android.content.Context
import android.provider.ContactsContract

/**
 * Reads the phone's contacts: one MediaItem per phone number, with the contact's name, and the
 * uri of its raw contact in path.
 */
class ContactScanner(private val context: Context) {

    /** The contacts, or null when the contacts provider gives no answer. */
    fun scan(): MutableList<MediaItem>? {
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID
            ),
            null, null, null
        ) ?: return null
        val items = ArrayList<MediaItem>()
        cursor.use {
            while (it.moveToNext()) {
                val item = MediaItem()
                item.name = it.getString(0) ?: ""
                item.number = it.getString(1) ?: ""
                item.path = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, it.getLong(2)).toString()
                item.type = 1
                items.add(item)
            }
        }
        return items
    }
}
