/*
 * Flow whose collection runs the given block with the collector as receiver.
 */
package flow

import kotlinx.coroutines.flow.AbstractFlow

class BlockFlow<T>(private val block: suspend FlowCollector<T>.() -> Unit) : AbstractFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        collector.block()
    }
}
