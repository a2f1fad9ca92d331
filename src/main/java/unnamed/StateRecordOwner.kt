package unnamed

import androidx.compose.runtime.snapshots.StateRecord as o77

/**
 * Implementers must supply firstStateRecord and prependStateRecord, while overriding mergeRecords
 * is optional.
 */
interface StateRecordOwner {
    val firstStateRecord: o77

    /**
     * Given the [previous], [current] and [applied] records of a conflict, returns the merged record or null.
     * The default implementation returns null.
     */
    fun mergeRecords(
        previous: o77,
        current: o77,
        applied: o77,
    ): o77? = null

    fun prependStateRecord(value: o77)
}
