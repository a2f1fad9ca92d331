/*
 * Contact value whose ContactPhotoNumberArray can be both reassigned and changed in place.
 */
package com.quavivo.app.model.transmitModel

data class ContactSendBean(
    val ContactName: String = "",
    var ContactPhotoNumberArray: MutableList<String> = mutableListOf()
)
