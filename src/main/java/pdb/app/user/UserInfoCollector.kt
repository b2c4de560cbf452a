/*
 * Collects user result states, showing each state in the state layout and binding the value to the
 * fragment when it is a UserInfo.
 */
package pdb.app.user

import pdb.app.repo.user.UserInfo
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState2 as ResultState

class UserInfoCollector(private val fragment: UserProfileFragment) :
    FlowCollector<ResultState<*>> {
    override suspend fun emit(value: ResultState<*>) {
        // The state is shown even when the value is absent or of another type.
        fragment.binding.stateLayout.showState(value.state)
        val info = value.value as? UserInfo ?: return

        fragment.bindUserInfo(info)
    }
}
