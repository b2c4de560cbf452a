/*
 * Passes the stories list from each UI state it receives to the wrapped collector and drops the
 * rest of the state.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.FlowCollector

class ItemListCollector(
    private val collector: FlowCollector<List<*>?>,
) : FlowCollector<UserProfileSettingViewModel.UiState> {
    override suspend fun emit(value: UserProfileSettingViewModel.UiState) {
        collector.emit(value.stories)
    }
}
