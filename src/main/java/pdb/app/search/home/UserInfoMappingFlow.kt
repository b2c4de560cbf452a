/*
 * Maps a UserInfo flow to its mbti() values by wrapping each downstream collector in
 * MbtiMappingCollector.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

internal class UserInfoMappingFlow(private val source: Flow<UserInfo>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(MbtiMappingCollector(collector))
    }
}
