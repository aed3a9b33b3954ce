/*
 * Builds a flow that runs the block on each collection.
 */
package flow

fun <T> createFlow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> {
    return BlockFlow(block)
}
