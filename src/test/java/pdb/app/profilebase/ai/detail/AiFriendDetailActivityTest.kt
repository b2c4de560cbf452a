/*
 * Drives an AI friend's detail screen against the test server using two accounts. One account
 * creates the friend over the API. A second account opens it through the router and follows it by
 * clicking the follow view. Router.toAIFriend starts an activity that Robolectric records; the
 * test reads that intent back from the shadow application and builds the activity from it, whose
 * single FragmentAIFriendDetail holds the view model that loads the friend. Server state is read
 * back through AIFriendApi as the signed-in account. A second test checks that the activity
 * finishes when started without an id.
 */
package pdb.app.profilebase.ai.detail

import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.fundation.R
import pdb.app.repo.ai.CreateAIFriendBody
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.waitFor
import unnamed.AIFriendApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider

/** An AI friend's page, opened by Router.toAIFriend, shows the friend; its follow button follows it on the server. */
@RunWith(RobolectricTestRunner::class)
class AiFriendDetailActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()
    /**
     * A getter, so each use creates the API from the Retrofit client current at that moment
     * instead of one captured when the test object was made.
     */
    private val api get() = ApiClientProvider.retrofit().create(AIFriendApi::class.java)

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun showsTheFriendAndFollowsIt() {
        signIn("ai-maker@pdb.test")
        // The friend is created by the first account, then the session switches, so the follow
        // comes from an account that did not create it.
        val id = runBlocking { api.createAIFriend(CreateAIFriendBody(name = "Pip", bio = "A cheerful bot")).data!!.communityAIFriend.id }
        signIn("ai-fan@pdb.test")

        Router.toAIFriend(id)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AiFriendDetailActivity::class.java.name, intent.component?.className)
        // Created, started and resumed, not shown: the backdrop blurs redraw on every frame.
        val activity = Robolectric.buildActivity(AiFriendDetailActivity::class.java, intent).create().start().resume().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FragmentAIFriendDetail>().single()
        // The friend loads asynchronously; waitFor polls until the view model's friend value
        // arrives.
        waitFor { fragment.viewModel.uiState.value.aiFriend.value != null }
        assertEquals("Pip", fragment.viewModel.uiState.value.aiFriend.value?.name)

        fragment.requireView().findViewById<View>(R.id.followView)!!.performClick()
        // The click sends the follow to the server, so the test polls the detail endpoint until
        // isFollowed turns true.
        waitFor { runBlocking { api.getAIFriendDetail(id).data!!.communityAIFriend.isFollowed } }
        assertTrue(runBlocking { api.getAIFriendDetail(id).data!!.communityAIFriend.isFollowed })
        // Its moments: no AI writes replies here, so the list loads empty.
        fragment.viewModel.reset()
        // The flow is collected to completion, and only the load state of its last emission is
        // checked.
        assertEquals(unnamed.LoadState.EMPTY, runBlocking { fragment.viewModel.friendsFlow(id).toList() }.last().loadState)
    }

    @Test
    fun closesWithoutAnId() {
        // An intent with no extras, so the activity is given no friend id.
        val intent = android.content.Intent(app, AiFriendDetailActivity::class.java)
        assertTrue(Robolectric.buildActivity(AiFriendDetailActivity::class.java, intent).create().start().resume().get().isFinishing)
    }
}
