package pdb.app.fundation.ai

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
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
import org.robolectric.annotation.Config
import pdb.app.base.wigets.ActionCell
import pdb.app.fundation.R
import pdb.app.repo.ai.CreateAIFriendBody
import pdb.app.waitFor
import unnamed.AIFriendApi
import unnamed.ApiClientProvider
import unnamed.AppContext

/** The AI friend editor, opened as the AI friend page opens it (the friend's id), shows what the server holds. */
@RunWith(RobolectricTestRunner::class)
class ManageAIFriendsActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun opensTheServersAIFriendForEditing() {
        signIn("aifriend@pdb.test")
        val api = ApiClientProvider.retrofit().create(AIFriendApi::class.java)
        val created = runBlocking {
            api.createAIFriend(CreateAIFriendBody(name = "Sage", bio = "Calm", profession = "Monk", languageID = "en"))
        }.data!!.communityAIFriend
        val intent = Intent(app, ManageAIFriendsActivity::class.java).putExtra("id", created.id)
        val activity = Robolectric.buildActivity(ManageAIFriendsActivity::class.java, intent).setup().get()
        val name = activity.requireViewById<ActionCell>(R.id.nameAction)
        waitFor { name.binding.actionValue.text.toString() == "Sage" }
        assertEquals("Sage", name.binding.actionValue.text.toString())
        assertEquals("Monk", activity.requireViewById<ActionCell>(R.id.professionAction).binding.actionValue.text.toString())
        // An existing friend is deleted, not created, from here.
        assertTrue(activity.requireViewById<View>(R.id.tvDeleteAIFriend).isVisible)
        assertFalse(activity.requireViewById<View>(R.id.tvCreate).isVisible)
    }

    @Test
    fun aRenameTypedInTheEditorReachesTheServer() {
        signIn("aifriend-edit@pdb.test")
        val api = ApiClientProvider.retrofit().create(AIFriendApi::class.java)
        val created = runBlocking {
            api.createAIFriend(CreateAIFriendBody(name = "Sage", bio = "Calm", profession = "Monk", languageID = "en"))
        }.data!!.communityAIFriend
        val intent = Intent(app, ManageAIFriendsActivity::class.java).putExtra("id", created.id)
        val activity = Robolectric.buildActivity(ManageAIFriendsActivity::class.java, intent).setup().get()
        fun shownName() = activity.requireViewById<ActionCell>(R.id.nameAction).binding.actionValue.text.toString()
        waitFor { shownName() == "Sage" }

        activity.requireViewById<ActionCell>(R.id.nameAction).performClick()
        fun editor() = activity.supportFragmentManager.fragments.filterIsInstance<AIFriendTextEditFragment>().firstOrNull()
        waitFor { editor()?.view != null }
        val editor = editor()!!
        assertEquals("Sage", editor.binding.editUsername.text.toString())
        editor.binding.editUsername.setText("Sage II")
        editor.binding.appTopBar.requireView(pdb.app.base.R.id.appTopBarConfirm).performClick()

        // The editor closes once the server took the new name. (The form, recreated on the way
        // back, loads the friend again; whether it repaints depends on which comes first.)
        waitFor { editor() == null }
        assertEquals(null, editor())
        fun serverName() = runBlocking { api.getAIFriendDetail(created.id) }.data!!.communityAIFriend.name
        waitFor { serverName() == "Sage II" }
        assertEquals("Sage II", serverName())
    }
}
