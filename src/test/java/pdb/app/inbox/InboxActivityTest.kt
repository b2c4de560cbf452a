/*
 * Builds a follow notification and a reply notification for one account through the REST APIs. It
 * then opens the inbox from the launcher and the chats tab, and checks its notification list,
 * layout, category tiles and the users sheet. Accounts are switched by signing in again, so each
 * post, follow and reply is made as the right user; the last sign-in leaves the target as the
 * current account when the app starts. The walk then covers the follow row's avatar, the users
 * sheet reached through the event bus, the likes tile and its back arrow, and the replies tile.
 */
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
import pdb.app.repo.inbox.InboxMessage
import pdb.app.repo.post.PostReplyReqBody
import pdb.app.repo.post.PostReyBody
import pdb.app.repo.user.UserId
import pdb.app.inbox.tabs.RepliesMentionInboxPagerFragment
import pdb.app.tap
import pdb.app.tapShown
import pdb.app.tapText
import pdb.app.composeRoots
import pdb.app.ComposeDispatch
import pdb.app.HomeActivity
import pdb.app.LauncherActivity
import pdb.app.inbox.tabs.LikesInboxPagerFragment
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import pdb.app.viewTexts
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.EventBus
import unnamed.PostApi
import unnamed.UserApi
import unnamed.UsersEvent

/** The inbox as the chats tab's inbox icon opens it: the notifications, and the sheet of users behind "and N others". */
@RunWith(RobolectricTestRunner::class)
class InboxActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The same list is handed to the server start and to every sign-in.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the signed-in account's user id, which the follow call and the profile check use.
     */
    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun theInboxListsAFollowAndAReplyAndItsUsersSheetFollowsBack() {
        val target = signIn("inbox.activity.target@pdb.test")
        val posts = ApiClientProvider.retrofit().create(PostApi::class.java)
        // The post is made as the target, so a reply to it later concerns the target.
        val post = runBlocking { posts.createPost("b-general", PostReyBody("Inbox", "Answer me"), null) }.data!!.post!!
        val follower = signIn("inbox.activity.follower@pdb.test")
        // Made as the follower: following the target gives the target its follow notification.
        runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).followUser(follower, UserId(target)) }
        // Still as the follower: a reply to the target's post, the second notification.
        runBlocking { posts.createPostReply("b-general", post.id, PostReplyReqBody(null, "Here")) }
        // Signing the target in again makes it the current account for the screens opened below.
        signIn("inbox.activity.target@pdb.test")

        // From the program's start: the chats tab, tapped in the bottom bar, and its header's inbox icon, tapped.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, Intent(app, LauncherActivity::class.java)).setup().get()
        // The launcher's start of HomeActivity is only recorded, so the home activity is built
        // from that intent.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        assertTrue(waitFor(clock = true) { tapText(home.window.decorView, app.getString(pdb.app.R.string.app_tab_chats)) })
        // Searches every Compose root in the window for the merged semantics node tagged
        // header-inbox.
        fun inboxIcon() = composeRoots(home.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "header-inbox" }
        // A long wait, up to 90 s, is allowed for the chats tab's header to be composed.
        assertTrue(waitFor(seconds = 90, clock = true) { inboxIcon() != null })
        tap(home.window.decorView, inboxIcon()!!)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(InboxActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(InboxActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is InboxNotifyFragment } }
        val inbox = activity.supportFragmentManager.fragments.filterIsInstance<InboxNotifyFragment>().single()
        // Both notifications must have arrived before they are destructured.
        waitFor { inbox.viewModel.messageFlow.value.size == 2 }
        // The destructuring relies on order: the reply, made after the follow, comes first.
        val (reply, follow) = inbox.viewModel.messageFlow.value.map { it as InboxMessage }
        assertEquals(listOf(2, 5), listOf(reply.notificationType, follow.notificationType))
        // The list is the refresh layout's content: the layout shows no note of an empty content.
        assertSame(inbox.binding.refreshLayout, inbox.binding.rvMessages.parent)
        assertFalse(viewTexts(activity.window.decorView).any { "SmartRefreshLayout" in it })
        // The list shows under the category tiles, labelled; its rows (under the "all" label) are on screen.
        val messages = inbox.binding.rvMessages
        // Adapter positions 1 and 2 hold the two message rows below the item at position 0; both
        // must be laid out with a height.
        assertTrue(waitFor(clock = true) { (1..2).all { (messages.findViewHolderForAdapterPosition(it)?.itemView?.height ?: 0) > 0 } })
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        // The list's top must be at or below the divider's bottom, so the tiles above do not
        // overlap it.
        assertTrue(top(messages) >= top(inbox.binding.divider) + inbox.binding.divider.height && messages.height > 0)
        val labels = listOf("inbox tab followers", "inbox tab likes", "inbox tab replies mentions", "common system")
        assertTrue(viewTexts(activity.window.decorView).containsAll(labels))
        // The follow notification carries exactly one user, who must be the follower.
        val user = follow.users().single()
        assertEquals(follower, user.id)
        // The follow's row: its avatar, tapped, opens the follower's page.
        tapShown(messages.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivMainCover)!!)
        val profile = shadowOf(app).nextStartedActivity
        // The profile screen is checked by class name, and its id extra must be the follower's id.
        assertEquals(listOf("pdb.app.user.UserProfileActivity", follower), listOf(profile?.component?.className, profile?.getStringExtra("id")))

        // "and N others" posts the users; the inbox lists them in a sheet, where the follow button follows back.
        EventBus.post(UsersEvent(listOf(user), "Followers"))
        // The sheet is added under the tag UserListSheet; its view must exist before the list
        // inside is read.
        waitFor { activity.supportFragmentManager.findFragmentByTag("UserListSheet")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("UserListSheet") as UserListSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvUsers)!!
        // The follow button is the user state view in the first row of the sheet's list.
        fun followBack() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(pdb.app.profilebase.R.id.userStateView)
        assertTrue(waitFor(clock = true) { followBack()?.let { it.isShown && it.width > 0 } == true })
        tap(followBack()!!)
        // After the tap, the user's follow status must turn to "friends", as both accounts now
        // follow each other.
        waitFor { user.followStatus() == "friends" }
        assertEquals("friends", user.followStatus())

        // The likes tile, tapped by mistake, opens its page; its back arrow, tapped, returns to the notifications.
        tapShown(inbox.binding.likeSpace)
        // The tile adds LikesInboxPagerFragment to the same fragment manager; the wait ends once
        // it has a view.
        waitFor { activity.supportFragmentManager.fragments.any { it is LikesInboxPagerFragment && it.view != null } }
        val likes = activity.supportFragmentManager.fragments.filterIsInstance<LikesInboxPagerFragment>().single()
        tapShown(likes.requireView().findViewById<View>(R.id.appTopBar)!!.findViewById<View>(pdb.app.base.R.id.nav_back)!!)
        // Back must remove the likes page and show the inbox fragment again.
        assertTrue(waitFor { inbox.view?.isShown == true && activity.supportFragmentManager.fragments.none { it is LikesInboxPagerFragment } })

        // The replies tile, tapped, opens its page, which lists the reply under its top bar.
        tapShown(inbox.binding.repliesSpace)
        waitFor { activity.supportFragmentManager.fragments.any { it is RepliesMentionInboxPagerFragment && it.view != null } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<RepliesMentionInboxPagerFragment>().single()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rvInbox)!!
        assertTrue(waitFor(clock = true) { (rows.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 })
        // The replies page holds only the reply, not the follow.
        assertEquals(listOf(2), page.adapter.getItemsCopy().map { (it as InboxMessage).notificationType })
        val bar = page.requireView().findViewById<View>(R.id.appTopBar)!!
        // The list's top must be under the top bar's bottom, and the bar must have a height.
        assertTrue(top(rows) >= top(bar) + bar.height && bar.height > 0)
    }
}
