/*
 * Emits the two popup flags of each UI state as a pair, gender first and LGBTQ second. Nothing is
 * filtered or deduplicated, so repeated states emit repeated pairs.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.user.irl.preference.IRLPreferenceViewModel

class PopupFlagsMapper(private val collector: FlowCollector<Pair<Boolean, Boolean>>) : FlowCollector<IRLPreferenceViewModel.UiState> {

    override suspend fun emit(value: IRLPreferenceViewModel.UiState) {
        collector.emit(Pair(value.showGenderPopup, value.showLGBTQPopup))
    }
}
