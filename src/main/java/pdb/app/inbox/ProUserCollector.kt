/*
 * Maps a flow of user info to a flow of booleans by routing each value through ProUserEmitter when
 * collected.
 */
package pdb.app.inbox

import pdb.app.repo.user.UserInfo

private class ProUserCollector(private val upstream: kotlinx.coroutines.flow.Flow<UserInfo>) : kotlinx.coroutines.flow.Flow<Boolean> {
  override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) = upstream.collect(ProUserEmitter(collector))
}
