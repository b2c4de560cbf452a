/*
 * Maps each search request to the options that OptionFilterFlow produces for it with this view
 * model, forwarding every emission to the collector.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import pdb.app.repo.irl.Option

class FlowCombiner(private val model: IRLFeedPreferenceViewModel) : suspend (FlowCollector<List<Option>>, IRLFeedPreferenceViewModel.SearchChatReq) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<List<Option>>,
        value: IRLFeedPreferenceViewModel.SearchChatReq,
    ) = collector.emitAll(flow { OptionFilterFlow(model, value)(this) })
}
