/*
 * Filters an upstream config flow by wrapping each collector in GiftTokenPopupFilter, so only
 * configs with the popup flag set reach it.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.FortuneTellingConfig

internal class GiftTokenPopupMapper(private val upstream: Flow<FortuneTellingConfig>) :
    Flow<FortuneTellingConfig> {
    override suspend fun collect(collector: FlowCollector<FortuneTellingConfig>) {
        upstream.collect(GiftTokenPopupFilter(collector))
    }
}
