package flow

/**
 * Contravariant in T, so a collector of a supertype accepts any subtype.
 */
interface FlowCollector<in T> {
    suspend fun emit(value: T)
}
