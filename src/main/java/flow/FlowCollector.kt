/*
 * Names the kotlinx.coroutines FlowCollector type in this package.
 */
package flow

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
