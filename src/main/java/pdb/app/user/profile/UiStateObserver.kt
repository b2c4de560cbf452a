/*
 * Watches the UI flow for a created post that has not yet been consumed, then refreshes the
 * profile tab counts and reloads the community data.
 */
package pdb.app.user.profile

import kotlinx.coroutines.flow.collectLatest
import pdb.app.repo.community.CommunityPost
import unnamed.consume

object UiStateObserver {
    suspend fun observe(fragment: ProfileDetailFragment) {
        fragment.profileViewModel.uiFlow.collectLatest {
            it.createdPost.consume { post -> fragment.onPostCreated(post) }
        }
    }

    private fun ProfileDetailFragment.onPostCreated(self: CommunityPost?) {
        // Does nothing until the profile has loaded.
        val profile = profileViewModel.profile2.value.value ?: return
        // A count of -1 is passed for a tab whose commenting or board connecting is switched off.
        this.profileBinding.tabLayout.updateCounts(
            if (profile.profile.allowCommenting) profile.commentCount() else -1,
            if (profile.allowBoardConnecting) profile.postCount() else -1,
        )
        this.profileBinding.tabLayout.setTabOneSelected(false)
        this.loadCommunityAndCommentCountCommunity()
    }
}
