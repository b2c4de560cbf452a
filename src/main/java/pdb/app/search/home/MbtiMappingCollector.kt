/*
 * Collector adapter that passes each received UserInfo's mbti() value, which may be null, to the
 * wrapped String collector.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

internal class MbtiMappingCollector(private val collector: FlowCollector<String?>) : FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        collector.emit(value.mbti())
    }
}
