package unnamed

import androidx.lifecycle.LifecycleOwner
import com.ralbenex.analytics.buriedpoint.BuriedPoint

/**
 * Hands out the analytics items of the account module, recorded through LogAnalytics.
 */
object BuriedPointProvider {
    /**
     * An item for the event; with an owner it is finished when the owner is destroyed.
     */
    fun obtain(eventId: String, owner: LifecycleOwner?): BuriedPoint =
        BuriedPoint(owner, LogAnalytics, eventId, HashMap(), StringBuilder())
}
