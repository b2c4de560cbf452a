/*
 * Turns a ResultState2 flow into an untyped flow of each state's result by routing collection
 * through ResultMapper.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState2

internal class ResultFlow(private val source: Flow<ResultState2<*>>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(
            collector = ResultMapper(
                collector = collector
            )
        )
    }

}
