/*
 * Names the kotlinx.coroutines Flow under this package, adding no behavior.
 */
package flow

typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
