package pdb.app.inbox

import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.base.router.Router
import pdb.app.repo.inbox.InboxMessage
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.post.PostReyBody
import pdb.app.repo.user.UserId
import pdb.app.inbox.tabs.RepliesMentionInboxPagerFragment
import pdb.app.tap
import pdb.app.viewTexts
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.EventBus
import unnamed.PostApi
import unnamed.UserApi
import unnamed.UsersEvent

/** The inbox as Router.toInbox opens it: the notifications, and the sheet of users behind "and N others". */
@RunWith(RobolectricTestRunner::class)
class InboxActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun theInboxListsAFollowAndAReplyAndItsUsersSheetFollowsBack() {
        val target = signIn("inbox.activity.target@pdb.test")
        val posts = ApiClientProvider.retrofit().create(PostApi::class.java)
        val post = runBlocking { posts.createPost("b-general", PostReyBody("Inbox", "Answer me"), null) }.data!!.post!!
        val follower = signIn("inbox.activity.follower@pdb.test")
        runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).followUser(follower, UserId(target)) }
        runBlocking { posts.createPostReply("b-general", post.id, PostReplyReqBody(null, "Here")) }
        signIn("inbox.activity.target@pdb.test")

        Router.toInbox()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(InboxActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(InboxActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is InboxNotifyFragment } }
        val inbox = activity.supportFragmentManager.fragments.filterIsInstance<InboxNotifyFragment>().single()
        waitFor { inbox.viewModel.messageFlow.value.size == 2 }
        val (reply, follow) = inbox.viewModel.messageFlow.value.map { it as InboxMessage }
        assertEquals(listOf(2, 5), listOf(reply.notificationType, follow.notificationType))
        // The list is the refresh layout's content: the layout shows no note of an empty content.
        assertSame(inbox.binding.refreshLayout, inbox.binding.rvMessages.parent)
        assertFalse(viewTexts(activity.window.decorView).any { "SmartRefreshLayout" in it })
        // The list shows under the category tiles, labelled; its rows (under the "all" label) are on screen.
        val messages = inbox.binding.rvMessages
        assertTrue(waitFor(clock = true) { (1..2).all { (messages.findViewHolderForAdapterPosition(it)?.itemView?.height ?: 0) > 0 } })
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        assertTrue(top(messages) >= top(inbox.binding.divider) + inbox.binding.divider.height && messages.height > 0)
        val labels = listOf("inbox tab followers", "inbox tab likes", "inbox tab replies mentions", "common system")
        assertTrue(viewTexts(activity.window.decorView).containsAll(labels))
        val user = follow.users().single()
        assertEquals(follower, user.id)

        // "and N others" posts the users; the inbox lists them in a sheet, where the follow button follows back.
        EventBus.post(UsersEvent(listOf(user), "Followers"))
        waitFor { activity.supportFragmentManager.findFragmentByTag("UserListSheet")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("UserListSheet") as UserListSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvUsers)!!
        fun followBack() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(pdb.app.profilebase.R.id.userStateView)
        assertTrue(waitFor(clock = true) { followBack()?.let { it.isShown && it.width > 0 } == true })
        tap(followBack()!!)
        waitFor { user.followStatus() == "friends" }
        assertEquals("friends", user.followStatus())

        // The replies tile, tapped, opens its page, which lists the reply under its top bar.
        tap(inbox.binding.repliesSpace)
        waitFor { activity.supportFragmentManager.fragments.any { it is RepliesMentionInboxPagerFragment && it.view != null } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<RepliesMentionInboxPagerFragment>().single()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rvInbox)!!
        assertTrue(waitFor(clock = true) { (rows.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 })
        assertEquals(listOf(2), page.adapter.getItemsCopy().map { (it as InboxMessage).notificationType })
        val bar = page.requireView().findViewById<View>(R.id.appTopBar)!!
        assertTrue(top(rows) >= top(bar) + bar.height && bar.height > 0)
    }
}
