/*
 * Immutable description of a file by its path, name and type strings.
 */
package com.quavivo.app.model.transmitModel

data class FileReceiveBean(
    val filePath: String,
    val fileName: String,
    val fileType: String
)
