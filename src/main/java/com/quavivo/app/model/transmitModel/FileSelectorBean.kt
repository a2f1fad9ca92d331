/*
 * Selectable file category; isCheck is the only field that can change.
 */
package com.quavivo.app.model.transmitModel

data class FileSelectorBean(
    val fileType:String,
    val imageResId: Int,
    val title: String,
    var isCheck: Boolean
)
