/*
 * Deletes a story card. A temporary story is only dropped from the IrlFeedViewModel. Any other
 * story is first deleted on the server, then logged as an analytics event and removed from the
 * feed.
 */
package pdb.app.user.setting

import unnamed.AnalyticsTracker as Analytics
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.IrlApi
import unnamed.IrlFeedViewModel
import unnamed.StoryCard

class DeleteStoryCard(
    private val storyCard: StoryCard,
    private val viewModel: UserProfileSettingViewModel
) {

    suspend fun delete() {
        // Temporary stories exist only locally
        if (storyCard.story.isTemp) {
            viewModel.getUserContext().get(IrlFeedViewModel::class.java).removeStory(storyCard.story)
            return
        }
        val deleteIrlRes = ApiClientProvider.retrofit().create(IrlApi::class.java).deleteIrl(storyCard.id)
        val userError = deleteIrlRes.error
        // The return value is not used, so unless this call throws, the event and the local
        // removal still follow.
        ErrorHandling.handleApiError(userError)
        Analytics.logEvent("deleteIRL")
        viewModel.getUserContext().get(IrlFeedViewModel::class.java).removeStory(storyCard.story)
    }
}
