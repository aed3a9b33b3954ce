/*
 * Marks a flow as state-holding, though it declares no value accessor itself.
 */
package flow

interface StateFlow<out T> : Flow<T>
