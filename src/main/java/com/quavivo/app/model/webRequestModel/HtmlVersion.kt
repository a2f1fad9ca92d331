/*
 * Carries one version string, which is "0" when no version is passed.
 */
package com.quavivo.app.model.webRequestModel

data class HtmlVersion(val version: String = "0")
