/*
 * Plain class, not a data class, so equality compares object identity.
 */
package com.quavivo.app.model.transmitModel

class DeviceName(val deviceName: String)
