/*
 * Forwards only the two popup flags of each preference state, gender first; GenderPopupCoroutine
 * destructures the pair in this same order.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.user.irl.preference.IRLPreferenceViewModel

internal class PreferenceMapper(
    private val downstream: FlowCollector<Pair<Boolean, Boolean>>,
) : FlowCollector<IRLPreferenceViewModel.UiState> {
    override suspend fun emit(value: IRLPreferenceViewModel.UiState) {
        downstream.emit(Pair(value.showGenderPopup, value.showLGBTQPopup))
    }
}
