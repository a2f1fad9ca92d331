package unnamed

import com.ralbenex.analytics.buriedpoint.BuriedPoint

/**
 * An analytics backend: sends an item's collected parameters, and flushes what it still holds
 * for the item.
 */
interface IAnalytics {
    fun track(point: BuriedPoint)

    fun flush(point: BuriedPoint)
}
