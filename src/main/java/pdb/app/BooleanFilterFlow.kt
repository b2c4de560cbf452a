/*
 * Wraps a nullable boolean flow so each collector receives only its true values, through
 * BooleanFilterCollector.
 */
package pdb.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(
    private val flow: Flow<Boolean?>
) : Flow<Boolean?> {

    override suspend fun collect(
        collector: FlowCollector<Boolean?>
    ) {
        flow.collect(BooleanFilterCollector(collector))
    }
}
