/*
 * Calls ProfileDetailViewModel directly, with no screen, for profile p-neo on the TestAccounts
 * server, with one fixed account signed in by setUp. showProfileHints starts the loads; each test
 * waits until the profile value is marked as from the server or as a refresh, and until the
 * related lists or the tab order have arrived, before reading them. Saving is checked by listing
 * the account's default collection through CollectionApi.
 */
package pdb.app.user.profile

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.CollectionApi
import unnamed.GsonProvider
import unnamed.LoadState

/** The profile page's view model against the server stand-in: loading a profile and saving it. */
@RunWith(RobolectricTestRunner::class)
class ProfileDetailViewModelTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()
    /**
     * The signed-in account's id, used to list its default collection.
     */
    private lateinit var me: String

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        me = signIn("profile.reader@pdb.test")
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun showsTheProfileAndSavesIt() {
        val vm = ProfileDetailViewModel()
        vm.showProfileHints("p-neo")
        // fromServer == true rules out a profile value that did not come from the server.
        assertTrue(waitFor { vm.profile.value.value?.fromServer == true && vm.related.value.state == LoadState.SUCCESS })
        assertEquals("Neo", vm.profile.value.value!!.profile.name)
        // works!! requires the related answer to carry a works list; p-neo's holds one entry, The
        // Matrix.
        assertEquals(listOf("The Matrix"), vm.related.value.value!!.works!!.map { it.name })

        // The model's own current value is what toggleSave is given.
        vm.toggleSave(vm.profile.value.value!!)
        val collections = ApiClientProvider.retrofit().create(CollectionApi::class.java)
        assertTrue(waitFor {
            // Polled on the server, with empty strings for the two other query arguments, until
            // p-neo is among the saved profiles.
            runBlocking { collections.getDefaultProfileCollections(me, "", "") }.data.result.orEmpty().any { it.id == "p-neo" }
        })
        // Read without waiting: once the server holds the save, the model's profile must already
        // show it as saved.
        assertTrue(vm.profile.value.value!!.profile.isSavedByMe())
    }

    @Test
    fun theRelatedListsComeFromTheRelatedAnswerAndTheServersProfileIsARefresh() {
        val vm = ProfileDetailViewModel()
        vm.showProfileHints("p-neo")
        // isRefresh is the wait condition here rather than fromServer.
        assertTrue(waitFor { vm.profile.value.isRefresh && vm.related.value.state == LoadState.SUCCESS })
        runBlocking {
            // The profile's works are its subcategory; Neo is the only profile of it, and a profile
            // is not related to itself.
            assertEquals(listOf("sc-matrix"), vm.subcategories.first().map { it.id() })
            assertEquals(emptyList<String?>(), vm.relatedWorks.first().map { it.id() })
        }
    }

    @Test
    fun theSectionsComeInTheServersOrderAndTheAiFriendEntryShows() {
        val vm = ProfileDetailViewModel()
        vm.showProfileHints("p-neo")
        // replayCache holds what tabOrder last emitted, so a non-empty cache means the order has
        // arrived; single below expects exactly one value.
        assertTrue(waitFor { vm.tabOrder.replayCache.isNotEmpty() && vm.profile.value.isRefresh })
        // Neo's work is known and nobody asked about interests: the works come first.
        val order = vm.tabOrder.replayCache.single().tabs.map { it.type }
        // The server sends seven sections for p-neo.
        assertEquals(7, order.size)
        assertTrue(order.toString(), order.indexOf("works") < order.indexOf("interests"))
        // showCreateAIFriend on the loaded profile is the flag behind the AI friend entry.
        assertEquals(true, vm.profile.value.value!!.profile.showCreateAIFriend)
    }
}
