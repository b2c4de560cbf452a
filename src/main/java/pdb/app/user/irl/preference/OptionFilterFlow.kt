/*
 * Each call emits one list: the options of the view model's current geo filter whose display text
 * contains the request keyword, ignoring case.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.Option

class OptionFilterFlow(
    private val viewModel: IRLFeedPreferenceViewModel,
    private val req: IRLFeedPreferenceViewModel.SearchChatReq
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<Option>>
    ) {
        collector.emit(
            (viewModel.uiStateFlow.value.geoFilter.data as IRLFilter?)?.options?.filter {
                it.display.contains(req.keyword, true)
            } ?: emptyList()
        )

    }
}
