package flow

/**
 * Collectors receive the values through FlowCollector.emit.
 */
interface Flow<out T> {
    suspend fun collect(collector: FlowCollector<T>)
}
