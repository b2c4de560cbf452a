/*
 * Maps each preference UI state to a pair of gender-popup and LGBTQ-popup flags, in that order,
 * emitting one pair per upstream state, repeats included.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.user.irl.preference.IRLPreferenceViewModel

class PopupFlagFlow(private val upstream: Flow<IRLPreferenceViewModel.UiState>) : Flow<Pair<Boolean, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        upstream.collect {
            collector.emit(Pair(it.showGenderPopup, it.showLGBTQPopup))
        }
    }

}
