/*
 * Cold flow that reduces each preference UI state from upstream to its (showGenderPopup,
 * showLGBTQPopup) pair, wrapping the collector in a new PreferenceMapper on every collect call.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.user.irl.preference.IRLPreferenceViewModel

class PreferenceFlow(
    private val upstream: Flow<IRLPreferenceViewModel.UiState>,
) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        upstream.collect(
            PreferenceMapper(
                downstream = collector,
            )
        )
    }
}
