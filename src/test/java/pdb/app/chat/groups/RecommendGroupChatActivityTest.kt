package pdb.app.chat.groups

import pdb.app.TestAccounts

import android.app.Application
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
import pdb.app.base.router.Router
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.GroupChatApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import pdb.app.waitFor
import pdb.app.composeRoot
import pdb.app.composeTexts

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
        // Compose lays a lazy list's new rows out as it draws, which Robolectric does not do: the screen is laid out here.
        fun shown(): List<String> {
            composeRoot(activity.window.decorView)!!.measureAndLayoutForTest()
            return composeTexts(activity.window.decorView)
        }
        assertTrue(waitFor(clock = true) { "Open group $stamp" in shown() })
        assertFalse("Own group $stamp" in shown())
    }
}
