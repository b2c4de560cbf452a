/*
 * Switches the follow view to loading before suspending on connectChat with the author's id, so
 * progress shows while that call runs.
 */
package pdb.app.profilebase.comment

import kotlinx.coroutines.CoroutineScope
import pdb.app.base.wigets.UserFollowStateView
import pdb.app.repo.user.UserItem
import unnamed.connectChat

class FollowAuthorAction(
    private val followStateView: UserFollowStateView,
    private val author: UserItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        followStateView.setLoading(true)
        connectChat(author.id)
    }
}
