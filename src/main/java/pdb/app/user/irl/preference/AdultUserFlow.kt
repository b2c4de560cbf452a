/*
 * Wraps an upstream flow of users so that its collectors receive only users whose isAdult flag is
 * true; AdultUserCollector does the filtering.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class AdultUserFlow(
    private val upstream: Flow<UserInfo>
): Flow<UserInfo> {
    override suspend fun collect(collector: FlowCollector<UserInfo>) {
        upstream.collect(AdultUserCollector(collector))
    }
}
