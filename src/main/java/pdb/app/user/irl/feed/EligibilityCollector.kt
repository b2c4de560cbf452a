/*
 * Turns a stream of user info into a stream of booleans by passing each upstream value through
 * EligibilityMapper.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class EligibilityCollector(private val upstream: Flow<UserInfo>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(EligibilityMapper(collector))
    }
}
