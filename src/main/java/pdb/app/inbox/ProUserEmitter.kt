/*
 * For each user info received, emits downstream whether that user is a pro user.
 */
package pdb.app.inbox

import pdb.app.repo.user.UserInfo

internal class ProUserEmitter(private val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>) : kotlinx.coroutines.flow.FlowCollector<UserInfo> {
  override suspend fun emit(value: UserInfo) = downstream.emit(value.isProUser())
}
