package pdb.app.user

import unnamed.ErrorHandling
import unnamed.IrlFeedViewModel
import unnamed.StoryCard
import unnamed.trackEvent

/**
 * 删除用户 story 卡：临时卡只从 IRL 列表中移除；
 * 其余先调用接口删除，处理错误并打点后再从列表中移除。
 */
internal class DeleteStoryCardAction(
    private val viewModel: HomeUserProfileViewModel,
    private val storyCard: StoryCard,
) {
    suspend fun invoke() {
        if (storyCard.story.isTemp) {
            // Temp stories skip the delete call entirely and are only removed locally; the feed
            // view model is assumed present, otherwise the lookup fails.
            viewModel.userContext.get(IrlFeedViewModel::class.java).removeStory(storyCard.story)
            return
        }
        // Removal from the list happens only after the delete call and its error handling return.
        val deleteStoryRet = viewModel.irlApi.deleteIrl(storyCard.id)
        ErrorHandling.handleApiError(deleteStoryRet.error)
        trackEvent("deleteIRL")
        viewModel.userContext.get(IrlFeedViewModel::class.java).removeStory(storyCard.story)
    }
}
