/*
 * Describes one file by path, type and name, with a mutable transmitted flag starting false.
 */
package com.quavivo.app.model.transmitModel

data class FileTransmitBean(
    val path: String,
    val fileType: String,
    val fileName: String,
    var hasTransmit: Boolean = false
)
