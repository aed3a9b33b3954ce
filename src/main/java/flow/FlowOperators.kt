/*
 * distinct drops only consecutive repeats, and flow is an alias for createFlow.
 */
package flow

import kotlinx.coroutines.flow.distinctUntilChanged

fun <T> Flow<T>.distinct(): Flow<T> = this.distinctUntilChanged()

fun <T> flow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = createFlow(block)
