/*
 * Exercises HomeFeedsViewModel against the test server, switching users by signing in. One user
 * posts a story through IrlApi, and another loads the feed, replies and likes. The server's own
 * feed then confirms the reaction. Two more tests check that initialize raises the no-IRL block
 * for a user without stories, and that fetchUserInfo brings the relationship status back to id 0
 * after a feeling update. Results arrive asynchronously, so each check waits first and then
 * asserts.
 */
package pdb.app.user.irl

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdb.app.TestAccounts
import pdb.app.repo.irl.IRLBody
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.IrlApi
import unnamed.ProfileFeed
import unnamed.ProfileStory
import unnamed.UserApi
import pdb.app.common.UserContext
import pdb.app.repo.user.FeelingStatus
import pdb.app.waitFor

/**
 * The IRL feed's model loads the people with stories from the server, a reply to a story and a
 * like are sent, a user with no stories of their own is shown the no-IRL block, and me time is
 * turned off.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedsViewModelTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    @Test
    fun feedLoadsFromTheServerAndAStoryIsAnsweredAndLiked() {
        // The author's uid is kept because the feed item is matched on it after the viewer has
        // signed in.
        val author = TestAccounts.signIn("feeds.author@pdb.test", logged)
        val story = runBlocking {
            ApiClientProvider.retrofit().create(IrlApi::class.java)
                .createIrl(IRLBody(origin = null, preview = "https://example.invalid/s.png")).data!!
        }
        // Signing in again makes the viewer the current user, so the model below loads the feed as
        // the viewer.
        TestAccounts.signIn("feeds.viewer@pdb.test", logged)

        val model = HomeFeedsViewModel()
        model.loadFeeds()
        waitFor { model.feedListFlow.value.any { it.id == author } }
        val feed = model.feedListFlow.value.first { it.id == author } as ProfileFeed
        assertEquals(listOf(story.id), feed.stories.map { it.story.id })

        // The last argument is the position 0, and the wait below expects it back as
        // replySuccessPosition once the reply succeeds.
        model.replyToStory(ProfileStory(story, null, author), "nice one", 0)
        waitFor { model.uiState.value.replySuccessPosition == 0 }
        assertEquals(0, model.uiState.value.replySuccessPosition)

        model.like(feed, story)
        val api = ApiClientProvider.retrofit().create(IrlApi::class.java)
        // The wait polls the server, not the model, so the like must have been stored remotely.
        // first throws if the author's feed is missing.
        waitFor { runBlocking { api.getIRLFeeds(null).data.result.first { it.user.id == author }.isReacted() } }
        assertTrue(runBlocking { api.getIRLFeeds(null).data.result.first { it.user.id == author }.isReacted() })
    }

    @Test
    fun aUserWithoutStoriesIsShownTheNoIrlBlock() {
        TestAccounts.signIn("feeds.nostory@pdb.test", logged)
        val model = HomeFeedsViewModel()
        // No story is posted for this user, so initialize should set showNoIRLBlock to true.
        model.initialize()
        waitFor { model.guideState.value.showNoIRLBlock.value as Boolean? == true }
        assertEquals(true, model.guideState.value.showNoIRLBlock.value)
    }

    @Test
    fun meTimeIsTurnedOff() {
        TestAccounts.signInWithInfo("feeds.metime@pdb.test", logged)
        val answer = runBlocking {
            ApiClientProvider.retrofit().create(UserApi::class.java)
                .updateFeeling(UserContext.uid(), FeelingStatus.feelingStatusMind).data!!
        }
        // The status from the update is written into the local user info before fetchUserInfo
        // runs. The wait then checks what that call leaves in UserContext.
        UserContext.current.updateUserInfo { it.copy(relationshipStatus = answer.relationshipStatus) }
        HomeFeedsViewModel().fetchUserInfo()
        waitFor { UserContext.current.userInfo.value?.relationshipStatus?.id == 0 }
        assertEquals(0, UserContext.current.userInfo.value?.relationshipStatus?.id)
    }
}
