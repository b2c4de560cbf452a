/*
 * Emits each user's isProUser() result downstream; a null user is emitted as false.
 */
package pdb.app.user.irl

import pdb.app.repo.user.UserInfo

import kotlinx.coroutines.flow.FlowCollector

class ProUserMapper(private val collector: FlowCollector<Boolean>) : FlowCollector<UserInfo?> {
    override suspend fun emit(value: UserInfo?) {
        collector.emit(value?.isProUser() ?: false)
    }
}
