package unnamed

/**
 * The activities that the login flow starts: the login page and the bind-phone page.
 */
class EventTracker {
    var loginActivityClass: Class<*>? = null
    var bindPhoneActivityClass: Class<*>? = null
}
