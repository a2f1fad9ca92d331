/*
 * Holds a single non-null path string, and the class adds no checks to it.
 */
package com.quavivo.app.model.serverResponseModel

data class ResponseDocumentBean(
    val path: String
)
