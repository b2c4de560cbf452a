/*
 * Passes on only search requests that are not cancel requests and carry a non-empty keyword, so
 * cancels and blank searches never reach the collector.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFilterFlow(private val upstream: Flow<IRLFeedPreferenceViewModel.SearchChatReq>) : Flow<IRLFeedPreferenceViewModel.SearchChatReq> {
    override suspend fun collect(collector: FlowCollector<IRLFeedPreferenceViewModel.SearchChatReq>) {
        upstream.collect { query ->
            if (!query.isCancelReq && query.keyword.isNotEmpty()) {
                collector.emit(query)
            }
        }
    }
}
