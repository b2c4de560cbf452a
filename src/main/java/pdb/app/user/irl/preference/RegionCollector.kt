/*
 * Passes each incoming user's region, null included, to the wrapped collector, so each user yields
 * one value.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo
import pdb.app.repo.user.UserRegion

class RegionCollector(
    private val collector: FlowCollector<UserRegion?>
): FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        collector.emit(value.region)
    }
}
