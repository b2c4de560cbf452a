package pdb.app.chat.groups

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.base.router.Router
import pdb.app.base.wigets.ActionCell
import pdb.app.chat.ChatActivity
import pdb.app.chat.R
import pdb.app.common.UserContext
import pdb.app.composeRoot
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.GroupChatApi
import pdb.app.repo.user.UserId
import pdb.app.waitFor
import io.getstream.chat.android.client.ChatClient
import org.robolectric.shadows.ShadowDialog
import pdb.app.chat.ChatFragment
import pdb.app.inbox.chats.tapChatsMenuItem
import pdb.app.scrolledTo
import pdb.app.tap
import pdb.app.tapShown
import pdb.app.tapText
import pdb.app.touch
import pdb.app.composeRoots
import android.view.ViewGroup
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import pdb.app.base.wigets.guide.GuideView
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.UserApi
import pdb.app.base.R as BaseR

/** The new group form (NewGroupActivity): a group made from it is on the server, and its owner's menu invites a second member. */
@RunWith(RobolectricTestRunner::class)
class NewGroupActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private val png = android.util.Base64.decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0)

    /** The clickable Compose element showing [text]; the screen is drawn first, as Compose lays a lazy list's new rows out as it draws. */
    private fun clickable(view: View, text: (String) -> Boolean): SemanticsNode? = composeRoot(view)?.also {
        if (it.view.width > 0) it.view.draw(Canvas(Bitmap.createBitmap(it.view.width, it.view.height, Bitmap.Config.ARGB_8888)))
    }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text(it.text) }
    }

    @Test
    fun aGroupMadeFromTheFormIsOnTheServerWithANameAndItsOwnersMenuInvitesASecondMember() {
        val stamp = System.nanoTime()
        val memberName = "form.member.$stamp"
        val member = TestAccounts.signIn("$memberName@pdb.test", logged)
        val owner = TestAccounts.signIn("form.owner.$stamp@pdb.test", logged)
        runBlocking {
            ApiClientProvider.retrofit().create(UserApi::class.java).followUser(owner, UserId(member))
            UserContext.current().refreshConfigs(true)
        }
        val activity = Robolectric.buildActivity(NewGroupActivity::class.java, Intent(app, NewGroupActivity::class.java)).setup().get()
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        // A row below the form's first screen is scrolled to first.
        fun click(id: Int) {
            assertTrue(waitFor(clock = true) { activity.findViewById<View>(id)?.let { it.isShown && it.width > 0 } == true })
            tap(scrolledTo(activity.findViewById(id)!!))
        }
        fun value(id: Int) = activity.findViewById<ActionCell>(id)!!.binding.actionValue.text.toString()
        idle()
        // The form's view is made again each time it comes back from a screen over it.
        fun create() = activity.findViewById<View>(R.id.tvCreate)!!

        // The picture: picked, then cropped.
        click(R.id.avatarAction)
        val picked = java.io.File(app.cacheDir, "group-$stamp.png").apply { writeBytes(png) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        click(pdb.app.common.R.id.tvConfirm)
        // The name: a blank one can't be saved.
        click(R.id.nameAction)
        val name = activity.findViewById<EditText>(R.id.editUsername)!!
        name.setText("   ")
        assertFalse(activity.findViewById<View>(BaseR.id.appTopBarConfirm)!!.isEnabled)
        name.setText("Owls $stamp")
        click(BaseR.id.appTopBarConfirm)
        // The language, from the configs' languages.
        click(R.id.languageAction)
        val form = activity.supportFragmentManager.fragments.filterIsInstance<ManageGroupInfoFragment>().single()
        val languages = (form.childFragmentManager.findFragmentByTag("GroupLanguagePickerSheet") as GroupLanguagePickerSheet)
            .requireView().findViewById<RecyclerView>(R.id.rvOptions)!!
        assertTrue(waitFor(clock = true) { languages.findViewHolderForAdapterPosition(1) != null })
        tapShown(languages.findViewHolderForAdapterPosition(1)!!.itemView)
        // The related topic, as the search screen hands it back; then private (the configs' default is public).
        click(R.id.relatedAction)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("searchResult", Router.SearchResult("sc-owls", "Night owls", "subcategory")))
        assertEquals("Public", value(R.id.publicPrivateAction))
        click(R.id.publicPrivateAction)
        assertTrue(waitFor { value(R.id.publicPrivateAction) == "Private" })
        assertEquals(listOf("Owls $stamp", "French", "Night owls"), listOf(value(R.id.nameAction), value(R.id.languageAction), value(R.id.relatedAction)))

        assertTrue(waitFor { create().isEnabled })
        tapShown(create())
        var chat: Intent? = null
        assertTrue(waitFor {
            chat = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ChatActivity::class.java.name }
            chat != null
        })
        val groupId = chat!!.getParcelableExtra<ChatIntentData>("chatTargetInfo")!!.groupID!!
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        val made = runBlocking { api.getGroupChat(groupId).data!!.groupChat }
        assertEquals(listOf("Owls $stamp", "fr", "private", "Night owls"), listOf(made.name, made.language.id, made.groupChatType, made.relatedSource?.name))
        assertTrue(made.icon.picURL.isNotEmpty())
        assertEquals(listOf(owner), made.members.map { it.id })

        // The new group's chat opens; its menu's add tile invites the member the owner follows.
        val opened = Robolectric.buildActivity(ChatActivity::class.java, chat).setup().get()
        assertTrue(waitFor { opened.findViewById<View>(pdb.app.fundation.R.id.ivMore) != null })
        tapShown(opened.findViewById(pdb.app.fundation.R.id.ivMore)!!)
        var tiles: RecyclerView? = null
        assertTrue(waitFor(clock = true) {
            tiles = opened.findViewById(R.id.rvMembers)
            tiles?.adapter?.itemCount == 3 && tiles?.childCount == 3
        })
        // The tiles lie below the menu's first screen: scrolled to first.
        tap(scrolledTo(tiles!!.getChildAt(1)))
        assertTrue(waitFor(clock = true) { clickable(opened.window.decorView) { it == memberName } != null })
        tap(opened.window.decorView, clickable(opened.window.decorView) { it == memberName }!!)
        assertTrue(waitFor(clock = true) { clickable(opened.window.decorView) { it.endsWith("(1)") } != null })
        tap(opened.window.decorView, clickable(opened.window.decorView) { it.endsWith("(1)") }!!)
        assertTrue(waitFor(clock = true) { runBlocking { api.getGroupChat(groupId).data!!.groupChat.members.map { it.id }.toSet() } == setOf(owner, member) })
    }

    /** The recommended groups, reached as a user does: the chats tab's header title, tapped, opens its menu, whose group chat item opens them. */
    private fun recommendedGroups(): ActivityController<RecommendGroupChatActivity> {
        tapChatsMenuItem(pdb.app.inbox.R.id.chat_tab_menu_group_chat)
        return Robolectric.buildActivity(RecommendGroupChatActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @Test
    fun aGroupMadeFromTheChatsMenuTakesItsFirstMessageAndAJoinerLeavesItFromItsMenu() {
        val stamp = System.nanoTime()
        val owner = TestAccounts.signIn("menu.group.owner.$stamp@pdb.test", logged)
        runBlocking { UserContext.current().refreshConfigs(true) }
        // The chats tab's header opens its menu, whose group chat item opens the recommended groups, whose create button the form.
        val recommendScreen = recommendedGroups()
        assertTrue(waitFor(clock = true) { tapText(recommendScreen.get().window.decorView, "create group chat action") })
        recommendScreen.pause().stop().destroy()
        val activity = Robolectric.buildActivity(NewGroupActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun view(id: Int): View {
            waitFor(clock = true) { activity.findViewById<View>(id) != null }
            return activity.findViewById(id)!!
        }

        // The form: a picture (picked, then cropped), a name (a blank one can't be saved), a language.
        tapShown(view(R.id.avatarAction))
        val picked = java.io.File(app.cacheDir, "menu-group-$stamp.png").apply { writeBytes(png) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        tapShown(view(pdb.app.common.R.id.tvConfirm))
        tapShown(view(R.id.nameAction))
        val name = activity.findViewById<EditText>(R.id.editUsername)!!
        name.setText("   ")
        assertFalse(view(BaseR.id.appTopBarConfirm).isEnabled)
        name.setText("Larks $stamp")
        tapShown(view(BaseR.id.appTopBarConfirm))
        tapShown(view(R.id.languageAction))
        val form = activity.supportFragmentManager.fragments.filterIsInstance<ManageGroupInfoFragment>().single()
        val languages = (form.childFragmentManager.findFragmentByTag("GroupLanguagePickerSheet") as GroupLanguagePickerSheet)
            .requireView().findViewById<RecyclerView>(R.id.rvOptions)!!
        assertTrue(waitFor(clock = true) { languages.findViewHolderForAdapterPosition(1) != null })
        tapShown(languages.findViewHolderForAdapterPosition(1)!!.itemView)
        tapShown(view(R.id.tvCreate))
        var chat: Intent? = null
        assertTrue(waitFor {
            chat = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ChatActivity::class.java.name }
            chat != null
        })
        val data = chat!!.getParcelableExtra<ChatIntentData>("chatTargetInfo")!!
        val groupId = data.groupID!!
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        val cid = runBlocking { api.getGroupChat(groupId).data!! }.let { "${it.groupChat.channelType}:${it.groupChat.channelID}" }

        // The group's chat opens with its invite guide, whose blur asks for a frame on every frame: frames run only as the
        // test moves the clock while it shows. Its "got it", tapped, opens the group's menu; the menu's back returns to the chat.
        ShadowChoreographer.setPaused(true)
        val opened = Robolectric.buildActivity(ChatActivity::class.java, chat).setup().get()
        var fragment: ChatFragment? = null
        fun chatFragment() = opened.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()
        var guide: GuideView? = null
        assertTrue(waitFor(clock = true) {
            val root = chatFragment()?.view as? ViewGroup
            guide = root?.let { (0 until it.childCount).map(it::getChildAt).filterIsInstance<GuideView>().firstOrNull() }
            guide?.findViewById<View>(BaseR.id.tvAction)?.isShown == true
        })
        tapShown(guide!!.findViewById(BaseR.id.tvAction)!!)
        fun groupMenu() = opened.supportFragmentManager.fragments.filterIsInstance<ManageGroupInfoFragment>().firstOrNull()?.view
        assertTrue(waitFor(clock = true) { guide!!.parent == null && groupMenu()?.findViewById<View>(BaseR.id.nav_back)?.isShown == true })
        tapShown(groupMenu()!!.findViewById(BaseR.id.nav_back)!!)
        // Back in the chat, its menu button shows again.
        assertTrue(waitFor(clock = true) {
            fragment = chatFragment()
            fragment?.view?.findViewById<View>(pdb.app.fundation.R.id.ivMore)?.isShown == true && fragment?.viewModel?.channelState?.value != null
        })
        ShadowChoreographer.setPaused(false)

        // Its first message, typed and sent, is in the group's channel.
        val input = fragment!!.binding.chatInputPanel.binding
        input.etChatInput.setText("first larks message")
        tapShown(input.ivSend)
        assertTrue(waitFor { ChatClient.instance().findChannel(cid)?.messages.orEmpty().map { it.text } == listOf("first larks message") })
        opened.finish()

        // Another user finds the public group in the recommended groups, reached from the chats menu: its row, tapped (the
        // list dragged up by a finger until the row shows), opens its chat, which joins them; then they leave from its menu.
        TestAccounts.signIn("menu.group.joiner.$stamp@pdb.test", logged)
        val groups = recommendedGroups()
        val list = groups.get().window.decorView
        fun rows() = composeRoots(list).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.filter { SemanticsActions.OnClick in it.config }
        fun row() = rows().firstOrNull { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Larks $stamp" } }?.boundsInWindow
        // Past the back and create buttons, the groups' rows (one page holds them all).
        assertTrue(waitFor(clock = true) { rows().size > 2 })
        var drags = 0
        while (row()?.let { it.top < list.height / 2f } != true && drags++ < 30) {
            val before = rows().map { it.boundsInWindow }
            touch(list, list.width / 2f, list.height * 0.7f, -list.height * 0.3f)
            if (rows().map { it.boundsInWindow } == before) break
        }
        // The list's last row can lie partly under the floating create button: the finger taps the row's upper part.
        val shown = row()!!
        touch(list, shown.center.x, shown.top + 10f)
        groups.pause().stop().destroy()
        val joined = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun members() = runBlocking { api.getGroupChat(groupId).data!!.groupChat.members.map { it.id } }
        assertTrue(waitFor(clock = true) { members().size == 2 && joined.findViewById<View>(pdb.app.fundation.R.id.ivMore)?.isShown == true })
        tapShown(joined.findViewById(pdb.app.fundation.R.id.ivMore)!!)
        assertTrue(waitFor(clock = true) { joined.findViewById<View>(R.id.LeaveAction)?.isShown == true })
        // The leave row lies below the menu's first screen: a finger drags the menu up to it.
        val leave = joined.findViewById<View>(R.id.LeaveAction)!!
        val menu = generateSequence(leave.parent) { it.parent }.filterIsInstance<androidx.core.widget.NestedScrollView>().first()
        repeat(6) {
            val at = IntArray(2).also(leave::getLocationInWindow)
            if (at[1] + leave.height > leave.rootView.height) tap(menu, dy = -250f)
        }
        tapShown(leave)
        assertTrue(waitFor(clock = true) { ShadowDialog.getLatestDialog()?.findViewById<View>(BaseR.id.common_done) != null })
        tapShown(ShadowDialog.getLatestDialog().findViewById(BaseR.id.common_done)!!)
        assertTrue(waitFor(clock = true) { joined.isFinishing })
        waitFor(seconds = 2, clock = true) { false }
        assertEquals(listOf(owner), members())
    }
}
