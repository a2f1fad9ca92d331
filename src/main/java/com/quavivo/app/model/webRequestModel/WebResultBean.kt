/*
 * Pairs an integer code with a message string in one immutable value.
 */
package com.quavivo.app.model.webRequestModel

data class WebResultBean(val code: Int, val msg: String)
