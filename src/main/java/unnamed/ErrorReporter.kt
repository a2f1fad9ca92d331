package unnamed

import android.util.Log

/**
 * Where the analytics module reports an exception it caught: the log, under "ErrorReporter".
 */
object ErrorReporter {
    fun report(e: Throwable) {
        Log.e("ErrorReporter", "caught", e)
    }
}
