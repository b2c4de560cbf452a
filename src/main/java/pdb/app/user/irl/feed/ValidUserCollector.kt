/*
 * Passes on only users whose isValid is true, filtering each upstream emission through
 * ValidUserFilter.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class ValidUserCollector(private val upstream: Flow<UserInfo>) : Flow<UserInfo> {
    override suspend fun collect(collector: FlowCollector<UserInfo>) {
        upstream.collect(ValidUserFilter(collector))
    }
}
