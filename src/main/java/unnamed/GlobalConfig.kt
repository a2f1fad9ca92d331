package unnamed

/**
 * App-wide run mode, set once by App at start.
 */
object GlobalConfig {
    var mode: Int = 0
}
