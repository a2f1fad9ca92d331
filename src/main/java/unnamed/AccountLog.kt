package unnamed

import android.util.Log

/**
 * The account module's log, under the tag "AccountLog".
 */
object AccountLog {

    private const val TAG = "AccountLog"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    /**
     * Logs the messages as one line, separated by ", ".
     */
    fun i(vararg msgs: String) {
        Log.i(TAG, msgs.joinToString(", "))
    }

    fun e(tag: String, msg: String) {
        Log.e(TAG, "$tag: $msg")
    }

    fun warn(msg: String) {
        Log.w(TAG, msg)
    }
}
