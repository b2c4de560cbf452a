/*
 * Maps each user info to its onBoarding field and emits null when either one is null, so
 * collectors must filter out nulls.
 */
package pdb.app

import pdb.app.repo.auth.UserOnboarding
import pdb.app.repo.user.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserOnboardingFlow(private val source: Flow<UserInfo?>) : Flow<UserOnboarding?> {
  override suspend fun collect(collector: FlowCollector<UserOnboarding?>) {
    source.collect { userInfo ->
      collector.emit(userInfo?.onBoarding)
    }
  }

}
