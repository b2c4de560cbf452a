/*
 * Tests how other users' actions reach the signed-in user's inbox, against a test server started
 * before each test. One user follows another; the follow must then raise the summary's unread
 * follower count, appear as the single message in InboxNotifyViewModel, and drop the count to zero
 * once listed. Deleting it empties the list, and a fresh load stays empty. Other tests check that
 * the likes tab lists a post's liker and that HomeSocialViewModel counts an unread notification.
 * Waits poll the main looper with short sleeps, because work finishes there and on the server.
 */
package pdb.app.inbox

import pdb.app.TestAccounts

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.inbox.InboxMessage
import pdb.app.repo.user.UserId
import pdb.app.repo.common.VoteType
import pdb.app.repo.post.PostReyBody
import pdb.app.inbox.tabs.LikesInboxPagerFragment
import pdb.app.inbox.social.HomeSocialViewModel
import unnamed.PostApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.ChatManager
import unnamed.GsonProvider
import unnamed.UserApi

/** The inbox's notifications: what others do reaches the user's counts, list and tabs, read once listed. */
@RunWith(RobolectricTestRunner::class)
class InboxNotifyTest {

    /**
     * Server log lines, which TestAccounts.signIn reads to finish each sign-in.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the signed-in user's id, which is later used as the follower or liker id.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun aFollowIsCountedListedAsReadAndDeleted() = runBlocking {
        val follower = signIn("inbox.follower@pdb.test")
        ApiClientProvider.retrofit().create(UserApi::class.java).followUser(follower, UserId("u-cleo"))

        signIn("cleo@pdb.test")
        val summary = UserContext.current().inboxSummaryModel()
        summary.fetchSummary()
        // Before the inbox is listed, exactly one unread follow is expected.
        assertEquals(1, summary.getSummaryState().value.unreadFollower)

        val viewModel = InboxNotifyViewModel()
        viewModel.loadMoreAll().toList()
        // single() fails if the load returned anything besides the one follow.
        val follow = viewModel.messageFlow.value.single() as InboxMessage
        assertEquals(5, follow.notificationType)
        assertEquals(follower, follow.users().single().id)

        summary.fetchSummary()
        // The same fetch now reads zero, so listing the messages marked the follow read.
        assertEquals(0, summary.getSummaryState().value.unreadFollower)

        // The deletion runs on the view model's scope: the main looper, then the server's answer.
        viewModel.removeMessage(follow.id, follow.source(), 0)
        // Up to 600 rounds of idling plus 50 ms, about 30 s; rounds after the list empties do
        // nothing.
        repeat(600) {
            if (viewModel.messageFlow.value.isNotEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        }
        assertEquals(emptyList<Any>(), viewModel.messageFlow.value)
        // reset and a fresh load prove the server deleted the follow, not just the local list.
        viewModel.reset()
        viewModel.loadMoreAll().toList()
        assertEquals(emptyList<Any>(), viewModel.messageFlow.value)
    }

    @Test
    fun theLikesTabListsWhoLikedThePost() {
        signIn("ben@pdb.test")
        val posts = ApiClientProvider.retrofit().create(PostApi::class.java)
        val post = runBlocking { posts.createPost("b-general", PostReyBody("Kites", "Storm today"), null) }.data!!.post!!
        val liker = signIn("inbox.liker@pdb.test")
        runBlocking { posts.votePost("b-general", post.id, VoteType.likeType) }

        signIn("ben@pdb.test")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = LikesInboxPagerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Up to 1500 × 20 ms, about 30 s, for the tab's first page to arrive.
        repeat(1500) { if (tab.adapter.itemCount == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

        val like = tab.adapter.getItem(0) as InboxMessage
        // Both the notification type and a count of exactly one item are checked together.
        assertEquals(listOf(4, 1), listOf(like.notificationType, tab.adapter.itemCount))
        assertEquals(liker, like.users().single().id)
    }

    @Test
    fun theSocialTabCountsUnreadNotificationsWhileShown() {
        val target = signIn("social.target@pdb.test")
        val follower = signIn("social.follower@pdb.test")
        runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).followUser(follower, UserId(target)) }
        signIn("social.target@pdb.test")

        // The chat is connected first, so the view model's own connection finds it made.
        runBlocking { ChatManager.initClientDefault() }
        // The controller is kept so that the activity can be torn down at the end.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = ViewModelProvider(activity)[HomeSocialViewModel::class.java]
        viewModel.observeData(activity)
        repeat(1500) { if (viewModel.notifyCountData.value == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(1, viewModel.notifyCountData.value)
        // Tearing down and idling stops the view model's collectors from running on into later
        // tests.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
