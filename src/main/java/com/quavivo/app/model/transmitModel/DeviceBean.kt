/*
 * Immutable data class pairing a device name with its IP address string.
 */
package com.quavivo.app.model.transmitModel

data class DeviceBean(val deviceName: String, val ipAddress: String)
