/*
 * Reduces each preference UI state to a (showGenderPopup, showLGBTQPopup) pair via
 * PopupFlagsMapper, the same pair type that HomeFeedsPopupFlagsHandler takes.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.user.irl.preference.IRLPreferenceViewModel

class PopupFlagsCollector(private val upstream: Flow<IRLPreferenceViewModel.UiState>) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        upstream.collect(PopupFlagsMapper(collector))
    }
}
