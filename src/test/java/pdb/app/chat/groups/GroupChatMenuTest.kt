package pdb.app.chat.groups

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.chat.ChatActivity
import pdb.app.chat.ChatFragment
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext

/** A group chat's more button (GroupChatMenu) opens the group's info, loaded from the server. */
@RunWith(RobolectricTestRunner::class)
class GroupChatMenuTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    @Test
    fun theGroupChatsMoreButtonOpensTheGroupsInfo() {
        val stamp = System.nanoTime()
        val member = TestAccounts.signIn("menu.member.$stamp@pdb.test", logged)
        TestAccounts.signIn("menu.owner.$stamp@pdb.test", logged)
        val api = ApiClientProvider.retrofit().create(GroupChatApi::class.java)
        val name = "Menu $stamp"
        val group = runBlocking { api.createGroupChat(CreateGroupBody(users = listOf(member), name = name)).data!!.id }

        val intent = Intent(app, ChatActivity::class.java)
            .putExtra("chatTargetInfo", ChatIntentData(null, "messaging", group, null, groupID = group))
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        assertTrue(waitFor { activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()?.viewModel?.channelState?.value != null })
        var more: View? = null
        assertTrue(waitFor {
            more = activity.findViewById(pdb.app.fundation.R.id.ivMore)
            more != null
        })
        more!!.performClick()

        var info: ManageGroupInfoFragment? = null
        assertTrue(waitFor {
            info = activity.supportFragmentManager.fragments.filterIsInstance<ManageGroupInfoFragment>().firstOrNull()
            info?.viewModel?.uiState?.value?.name3?.value != null
        })
        assertEquals(name, info!!.viewModel.uiState.value.name3.value)
    }
}
