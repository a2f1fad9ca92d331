/*
 * Carries the update details posted by TrailTimesAdUtils on EventBus.
 */
package com.quavivo.app.oss

data class UpdateMessageEventBean (val versionCode: String, val versionName: String, val updateMessage: String, val size: String)
