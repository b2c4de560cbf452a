/*
 * Tests UserProfileSettingViewModel against a test server that every test starts afresh. setUp
 * initialises AppContext, starts the server with a list that collects its log lines, and signs in
 * one account. Each test then acts through a new view model and polls with waitFor for what it can
 * observe: the server's answer for a deleted story, a toast plus the user's personalities, or the
 * load states of the bio flow.
 */
package pdb.app.user.setting

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.toast.AppToast
import pdb.app.common.UserContext
import pdb.app.repo.Personality
import pdb.app.repo.analysis.VoteSystemConfig
import pdb.app.repo.analysis.VoteSystemConfigData
import pdb.app.repo.irl.IRLBody
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.IrlApi
import unnamed.LoadState
import unnamed.StoryCard

/** The profile settings' story delete: the story is gone from the server; saved personality options stand on the user. */
@RunWith(RobolectricTestRunner::class)
class UserProfileSettingViewModelTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Shared by startServer and every signIn call, so both see the same collected server lines.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // Runs before the server starts and before the sign-in.
        AppContext.init(app)
        TestAccounts.startServer(logged)
        TestAccounts.signIn("stories@pdb.test", logged)
    }

    @Test
    fun aDeletedStoryIsGoneFromTheServer() {
        // The story is created straight through the API, so the view model does nothing but delete
        // it.
        val api = ApiClientProvider.retrofit().create(IrlApi::class.java)
        val body = IRLBody(origin = null, preview = "https://example.invalid/story.png")
        // data!! fails the test at once if the server answers without a story.
        val story = runBlocking { api.createIrl(body).data!! }

        // The test does not count on the delete being done when deleteStory returns, so it polls
        // below.
        UserProfileSettingViewModel().deleteStory(StoryCard(story))

        // A local function, so each call sends a fresh update for the same id and reads the error
        // code from the answer.
        fun code() = runBlocking { api.updateIrl(story.id, body).error.code }
        // The result of waitFor goes unchecked here; the assertion after it is what fails if the
        // code never shows up.
        waitFor { code() == "E40401" }
        assertEquals("E40401", code())
    }

    @Test
    fun savedPersonalityOptionsStandOnTheUserWithTheSuccessToast() {
        // Loads the user's info first, so the view model starts with a user to update.
        runBlocking { UserContext.refreshUser() }
        val model = UserProfileSettingViewModel()
        val intj = Personality("INTJ", "Four Letter")
        // One option, marked as picked, is what updateOptionsList has to save.
        val system = VoteSystemConfig(VoteSystemConfigData("1", listOf(intj), "Four Letter")).apply { addPickedOption(intj) }
        // Clearing the last toast stops a toast from an earlier test from satisfying the wait.
        AppToast.toastEvent.value = null

        // As the personality picker's confirm does.
        model.updateOptionsList(listOf(system), null)
        val saved = app.getString(pdb.app.wording.R.string.common_succes)
        waitFor { AppToast.toastEvent.value?.message?.toString() == saved }
        assertEquals(saved, AppToast.toastEvent.value?.message?.toString())
        // After the success toast, the user's personalities hold exactly the one picked option.
        assertEquals(listOf(intj), model.getUserContext().userInfo().value?.personalities)
    }

    @Test
    fun aBioSavedBeforeTheUserInfoLoadsEndsItsLoading() {
        // A new address on each run gives a user whose info is not loaded, which the next
        // assertion checks.
        TestAccounts.signIn("bio.${System.nanoTime()}@pdb.test", logged)
        val model = UserProfileSettingViewModel()
        assertNull(model.getUserContext().userInfo().value)
        // As the bio page collects it.
        val seen = ArrayList<LoadState?>()
        // The collector starts on Main.immediate before updateBio, so no state the flow emits is
        // missed.
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch { model.bioFlow.collect { seen += it } }

        model.updateBio("Tea, maps and long walks.")
        // On failure, the message lists every state that was seen.
        assertTrue(seen.toString(), waitFor { LoadState.SUCCESS in seen })
        collecting.cancel()
    }
}
