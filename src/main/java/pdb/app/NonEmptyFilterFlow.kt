/*
 * Wraps a string flow so that each collector receives only non-empty values, through
 * NonEmptyFilterCollector.
 */
package pdb.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFilterFlow(
    private val flow: Flow<String?>
) : Flow<String?> {

    override suspend fun collect(
        collector: FlowCollector<String?>
    ) {
        flow.collect(NonEmptyFilterCollector(collector))
    }
}
