/*
 * Drops invalid users and emits valid ones unchanged, so downstream may receive nothing at all.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class ValidUserFilter(private val collector: FlowCollector<UserInfo>) : FlowCollector<UserInfo> {

    override suspend fun emit(value: UserInfo) {
        if (value.isValid) {
            collector.emit(value)
        }
    }
}
