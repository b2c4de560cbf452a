/*
 * Turns a flow of user records into a flow of cover URL strings by passing each record through
 * CoverUrlMapper.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class AvatarFlowMapper(private val source: Flow<UserInfo>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CoverUrlMapper(collector))
    }
}
