/*
 * Sends each user record on as its cover URL, emitting an empty string when the URL is null.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class CoverUrlMapper(
    private val collector: FlowCollector<String>
) : FlowCollector<UserInfo> {

    override suspend fun emit(value: UserInfo) {
        collector.emit(value.coverUrl().orEmpty())
    }
}
