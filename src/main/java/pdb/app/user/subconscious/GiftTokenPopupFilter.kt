/*
 * Forwards a config downstream only when its showGiftTokenUserInputPopup flag is true. Configs
 * without the flag are dropped and nothing is emitted.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.FortuneTellingConfig

internal class GiftTokenPopupFilter(private val downstream: FlowCollector<FortuneTellingConfig>) :
    FlowCollector<FortuneTellingConfig> {
    override suspend fun emit(value: FortuneTellingConfig) {
        if (value.showGiftTokenUserInputPopup) {
            downstream.emit(value)
        }
    }
}
