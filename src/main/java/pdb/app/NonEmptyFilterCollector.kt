/*
 * Forwards only non-empty strings and drops empty ones; a null value throws NullPointerException
 * at the !! assertion.
 */
package pdb.app

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFilterCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        if (value!!.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
