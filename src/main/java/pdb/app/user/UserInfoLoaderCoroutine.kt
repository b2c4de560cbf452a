/*
 * Feeds user info into the fragment: for the own profile from the user context's userInfo flow,
 * otherwise from the view model's current user flow.
 */
package pdb.app.user

import kotlinx.coroutines.flow.collectLatest

class UserInfoLoaderCoroutine(
    private val isMe: Boolean,
    private val fragment: UserProfileFragment,
) {
    suspend operator fun invoke() {
        if (isMe) {
            // collectLatest cancels an unfinished bind when a newer value arrives.
            fragment.getUserContext().userInfo().collectLatest { userInfo ->
                ApplyUserInfoCoroutine(fragment).invoke(userInfo)
            }
        } else {
            fragment.viewModel.currentUserFlow.collect(
                UserInfoCollector(fragment)
            )
        }
    }
}
