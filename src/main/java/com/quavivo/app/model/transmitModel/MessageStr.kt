/*
 * Wraps one immutable message string; as a plain class, two instances compare by identity.
 */
package com.quavivo.app.model.transmitModel

class MessageStr(val msg: String)
