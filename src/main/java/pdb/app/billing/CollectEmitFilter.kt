/*
 * Emits true when an upstream Number truncates to Int zero (0L or 0.5 pass), otherwise throws
 * NonZeroException; non-Number values fail the cast.
 */
package pdb.app.billing

import kotlinx.coroutines.flow.FlowCollector

internal class CollectEmitFilter(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = (value as Number).toInt() == 0
        if (result) {
            downstream.emit(true)
        } else {
            throw NonZeroException()
        }
    }
}
