/*
 * Forwards each UserInfo's coverUrl() to a downstream collector of nullable strings, one emission
 * per input.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

internal class CoverUrlCollector(private val collector: FlowCollector<String?>) : FlowCollector<UserInfo> {

    override suspend fun emit(value: UserInfo) {
        collector.emit(
            value = value.coverUrl()
        )
    }

}
