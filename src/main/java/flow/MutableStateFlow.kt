package flow

/**
 * A [StateFlow] whose value can be set and that values can be emitted into.
 */
interface MutableStateFlow<T> : StateFlow<T>, Flow<T>, FlowCollector<T> {
    /**
     * Sets the current value of the state flow
     */
    fun setValue(value: T)
}
