/*
 * Maps a UI state flow to a flow of stories lists, one per state, including repeated ones.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemListFlow(
    private val source: Flow<UserProfileSettingViewModel.UiState>,
) : Flow<List<*>?> {
    override suspend fun collect(collector: FlowCollector<List<*>?>) {
        source.collect(ItemListCollector(collector))
    }
}
