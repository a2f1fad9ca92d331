/*
 * Holds a device's IP and name, both reassignable after construction.
 */
package com.quavivo.app.model.webRequestModel

data class WebDeviceBean(var ip: String, var deviceName: String)
