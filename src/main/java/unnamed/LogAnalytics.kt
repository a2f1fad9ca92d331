package unnamed

import android.util.Log
import com.ralbenex.analytics.buriedpoint.BuriedPoint

/**
 * The analytics backend: records each tracked item's event and parameters in the log (tag
 * "Analytics"), and each flush.
 */
object LogAnalytics : IAnalytics {
    const val TAG = "Analytics"

    override fun track(point: BuriedPoint) {
        Log.i(TAG, "${point.eventID} ${point.params}")
    }

    override fun flush(point: BuriedPoint) {
        Log.i(TAG, "${point.eventID} flushed")
    }
}
