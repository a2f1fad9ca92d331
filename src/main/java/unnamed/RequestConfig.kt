package unnamed

/**
 * The account settings activity that the settings entry starts.
 */
class RequestConfig {
    var settingActivityClass: Class<*>? = null
}
