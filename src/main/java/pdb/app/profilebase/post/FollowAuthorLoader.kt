/*
 * Puts the author's follow view into its loading state, then suspends on connectChat with the
 * author's id. The loading state is not cleared here.
 */
package pdb.app.profilebase.post

import pdb.app.base.wigets.UserFollowStateView
import pdb.app.repo.user.UserItem
import unnamed.connectChat

// 先显示加载状态，再以作者 id 发起请求
class FollowAuthorLoader(
    private val followStateView: UserFollowStateView,
    private val author: UserItem
) {
    suspend fun load() {
        followStateView.setLoading(true)
        connectChat(author.id)
    }
}
