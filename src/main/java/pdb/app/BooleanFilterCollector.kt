/*
 * Passes on only values equal to true, so false and null never reach the wrapped collector.
 */
package pdb.app

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector(
    private val collector: FlowCollector<Boolean?>
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            collector.emit(value)
        }
    }
}
