/*
 * Collector that forwards a value downstream only when it is exactly true, so both false and null
 * are dropped.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.FlowCollector

class RedirectFilter(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            downstream.emit(value)
        }
    }
}
