/*
 * Fetches one page of IRL feeds through the view model's api and cursor, advances the cursor, and
 * maps each result into a ProfileFeed with its user's stories. When that page is empty and
 * AppPreferences.disableIrl() is true, it returns one feed built from the current user's own feed
 * instead.
 */
package pdb.app.user.irl

import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLFilterRelation

import unnamed.ErrorHandling
import unnamed.IrlFeedViewModel
import unnamed.ProfileFeed
import unnamed.ProfileStory
import unnamed.AppPreferences

class FeedListLoader(private val viewModel: HomeFeedsViewModel) {
    
    suspend fun load(): List<ProfileFeed> {
        // loadFeed runs before the request; this view model's feedFlow supplies the fallback feed
        // below.
        val irlViewModel = UserContext.appScope().getViewModel(IrlFeedViewModel::class.java)
        irlViewModel.loadFeed()
        val api = viewModel.api
        val cursor = viewModel.cursor
        val apiResp = api.getIRLFeeds(cursor)
        ErrorHandling.handleApiError(apiResp.error)
        // Storing the next cursor makes the following load() request the next page.
        viewModel.cursor = apiResp.data.cursor.nextCursor
        val data = apiResp.data
        var list = emptyList<ProfileFeed>()
        val res = data.result
        if (res != null) {
            val tempList = res.map {
                val userId = it.user.id
                // Null irls give an empty story list; each story carries its user's id.
                val mapped = it.irls?.map { ProfileStory(it, userId = userId) } ?: emptyList()
                ProfileFeed(
                    id = userId,
                    stories = mapped,
                    author = it.user,
                    track = it.track,
                    isReacted = it.isReacted(),
                    filterRelation = it.filterRelation.copy(
                        relationTypeDisplay = it.user.relationshipType?.display
                    ),
                    source = it.source,
                    sourceDisplay = it.sourceDisplay,
                    hasRewindNotification = it.hasRewindNotification
                )
            }
            list = tempList
        }
        // True when result is null or mapped to nothing.
        val resultOk = list.isEmpty()
        // With no feeds from the server, fall back to the current user's own feed.
        return if (resultOk && AppPreferences.disableIrl()) {
            val me = UserContext.currentUserId()
            val it = irlViewModel.feedFlow
            val fList = (it.value?.irls ?: emptyList()).map {
                ProfileStory(it, userId = UserContext.currentUserId())
            }
            val value = it.value
            // Falls back to the current user, whose value must be non-null or !! throws.
            val author = value?.user ?: UserContext.appScope().currentUser().value!!
            val track = it.value?.track
            listOf(
                ProfileFeed(
                    id = me,
                    stories = fList,
                    author = author,
                    track = track,
                    filterRelation = IRLFilterRelation(
                        dating = false,
                        datingHighlight = false,
                        friends = true
                    )
                )
            )
        } else list
    }
    
}
