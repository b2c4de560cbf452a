/*
 * Turns a flow of users into a flow of their regions by collecting upstream through
 * RegionCollector, without dropping null regions.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo
import pdb.app.repo.user.UserRegion

class RegionFlow(
    private val upstream: Flow<UserInfo>
): Flow<UserRegion?> {
    override suspend fun collect(collector: FlowCollector<UserRegion?>) {
        upstream.collect(RegionCollector(collector))
    }
}
