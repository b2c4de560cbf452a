package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class AdultUserCollector(
    private val collector: FlowCollector<UserInfo>
): FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        // Only users marked as adult are passed on
        if (value.isAdult == true) {
            collector.emit(value)
        }
    }
}
