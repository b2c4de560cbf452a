/*
 * Maps each user to an eligibility flag and emits it downstream.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class EligibilityMapper(private val collector: FlowCollector<Boolean>) : FlowCollector<UserInfo> {

    override suspend fun emit(user: UserInfo) {
        // A missing age status counts as age 0, so such a user always maps to false; otherwise
        // region.useLocation must be true and the age at least 18.
        val isOldEnough = (user.ageStatus()?.age ?: 0) >= 18
        collector.emit(user.region?.useLocation == true && isOldEnough)
    }
}
