package pdb.app.chat.groups

import pdb.app.TestAccounts

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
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
import pdb.app.base.router.Router
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.GroupChatItem
import pdb.app.waitFor

/** The recommended group chats, opened as the router opens them: the public groups the user is not in. */
@RunWith(RobolectricTestRunner::class)
class RecommendGroupChatActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun listsAPublicGroupOfAnotherUserButNotTheUsersOwn() {
        val stamp = System.nanoTime()
        val api = { ApiClientProvider.retrofit().create(GroupChatApi::class.java) }
        signIn("recommend.owner.$stamp@pdb.test")
        runBlocking { api().createGroupChat(CreateGroupBody(name = "Open group $stamp", groupChatType = "public")) }
        signIn("recommend.viewer.$stamp@pdb.test")
        runBlocking { api().createGroupChat(CreateGroupBody(name = "Own group $stamp", groupChatType = "public")) }

        Router.toRecommendGroups()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RecommendGroupChatActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(RecommendGroupChatActivity::class.java, intent).setup().get()
        // The screen's list pages through its view model's pager: its first page, as a list shows it.
        val pager = ViewModelProvider(activity)[RecommendGroupChatViewModel::class.java].uiState.value!!.pager
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<GroupChatItem>() {
                override fun areItemsTheSame(oldItem: GroupChatItem, newItem: GroupChatItem) = oldItem.groupId == newItem.groupId
                override fun areContentsTheSame(oldItem: GroupChatItem, newItem: GroupChatItem) = oldItem == newItem
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = Unit
                override fun onRemoved(position: Int, count: Int) = Unit
                override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
                override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
            },
        )
        val collecting = CoroutineScope(Dispatchers.Main).launch { pager.flow.collectLatest { differ.submitData(it) } }
        assertTrue(waitFor(clock = true) { differ.snapshot().items.any { it.name == "Open group $stamp" } })
        collecting.cancel()
        assertFalse(differ.snapshot().items.any { it.name == "Own group $stamp" })
    }
}
