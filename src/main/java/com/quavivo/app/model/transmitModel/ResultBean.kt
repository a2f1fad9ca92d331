/*
 * Pairs an integer code with a payload of generic type T in one immutable value.
 */
package com.quavivo.app.model.transmitModel

data class ResultBean<T>(val code: Int, val data: T)
