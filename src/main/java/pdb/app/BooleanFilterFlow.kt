package pdb.app

import unnamed.Flow
import unnamed.FlowCollector

/**
 * Wraps a flow so collectors only ever receive true values.
 */
class BooleanFilterFlow(
    private val flow: Flow<Boolean?>
) : Flow<Boolean?> {

    override suspend fun collect(
        collector: FlowCollector<Boolean?>
    ) {
        flow.collect(BooleanFilterCollector(collector))
    }
}
