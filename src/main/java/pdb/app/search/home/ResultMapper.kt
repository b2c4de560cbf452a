/*
 * Forwards only the result of each ResultState2, as Any?, to the downstream collector.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState2

internal class ResultMapper(private val collector: FlowCollector<Any?>) : FlowCollector<ResultState2<*>> {

    override suspend fun emit(value: ResultState2<*>) {
        collector.emit(
            value = value.result
        )
    }

}
