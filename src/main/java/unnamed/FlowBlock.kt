package unnamed

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

class FlowBlock<T>(
    /**
     * The block to collect. `block` is called for each flow being collected.
     */
    private val block: suspend (FlowCollector<T>) -> Unit,
) : AbstractFlow<T>() {
    /**
     * Runs the block afresh for every collection, so each collector gets its own run.
     */
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        block(collector)

    }
}
