/*
 * Builds one batch of content-provider inserts: a raw contact with no account, its display name,
 * then one mobile phone row per given number, all applied together under the contacts authority.
 * The outcome comes back as a Boolean rather than an exception.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.Context
import android.provider.ContactsContract

/** Adds a received contact to the phone's contacts. */
object ContactWriter {

    /** Inserts a contact named [name] with [numbers] as mobile numbers; false if the provider refused. */
    @JvmStatic
    fun addContact(context: Context, name: String, numbers: List<String>): Boolean {
        val ops = ArrayList<ContentProviderOperation>()
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build()
        )
        // Back reference 0 fills RAW_CONTACT_ID with the id that the first insert of this batch
        // returns, so the name and number rows must come after it.
        ops.add(
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build()
        )
        // An empty list still inserts the contact with its name only; a number listed twice
        // becomes two phone rows.
        for (number in numbers) {
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build()
            )
        }
        return try {
            context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
            true
        } catch (e: Exception) {
            // Any exception from applyBatch yields false, with nothing logged.
            false
        }
    }
}
