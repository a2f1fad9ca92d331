/*
 * Wraps a value of generic type T in a single field named list.
 */
package com.quavivo.app.model.webRequestModel

data class ListBean<T>(val list: T)
