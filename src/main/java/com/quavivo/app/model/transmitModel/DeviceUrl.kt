/*
 * Plain class holding a device name and URL; equality compares object identity.
 */
package com.quavivo.app.model.transmitModel

class DeviceUrl(
    val deviceName: String,
    val url:String
)
