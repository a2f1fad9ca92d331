package unnamed

import com.quavivo.app.model.transmitModel.ContactSendBean

/**
 * Turns selected contact items into what the other phone reads from myContacts.json: one entry per
 * name with all of its numbers.
 */
object ContactsConverter {

    /** Numbers grouped by contact name, in the order the names first appear. */
    @JvmStatic
    fun fromItems(items: List<MediaItem>): LinkedHashMap<String, MutableList<String>> {
        val byName = LinkedHashMap<String, MutableList<String>>()
        for (item in items) {
            val numbers = byName.getOrPut(item.name) { mutableListOf() }
            if (item.number.isNotEmpty() && item.number !in numbers) numbers.add(item.number)
        }
        return byName
    }

    /** One ContactSendBean per name. */
    @JvmStatic
    fun toContacts(byName: Map<String, MutableList<String>>): List<ContactSendBean> =
        byName.map { (name, numbers) -> ContactSendBean(name, numbers) }
}
