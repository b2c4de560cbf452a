/*
 * Each emitted user's cover URL is loaded into the bottom comment bar's cover image through the
 * fragment's scopeOwner loader. The latest emission's image is shown.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

private class CoverImageCollector(
    private val fragment: PostCommentDetailFragment,
) : FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        showCover(value)
    }

    private fun showCover(userInfo: UserInfo) {
        fragment.scopeOwner
            .load(userInfo.coverUrl())
            .into(fragment.binding.bottomCommentBar.ivCover)
    }
}
