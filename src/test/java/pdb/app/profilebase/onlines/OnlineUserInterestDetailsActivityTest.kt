/*
 * Checks the online-users page reached from a profile. One account saves p-sherlock to its default
 * collection; a second signs in and opens the page through OnlineUserInterestViewModel.openDetails
 * from a plain activity. The intent that call starts is recorded by Robolectric and used to build
 * OnlineUserInterestDetailsActivity. The fragment's view model is polled until the saver appears
 * among its users, and then the list title and header are read.
 */
package pdb.app.profilebase.onlines

import pdb.app.TestAccounts

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.profilebase.R
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.collections.ProfileID
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.CollectionApi
import unnamed.GsonProvider
import unnamed.SourceType

/** The online users of a profile, opened as OnlineUserInterestViewModel.openDetails opens it, lists the users who saved it. */
@RunWith(RobolectricTestRunner::class)
class OnlineUserInterestDetailsActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun listsTheOnlineUsersWhoSavedTheProfile() {
        // The fan's id returned by signIn is what the user list is searched for below.
        val fan = signIn("online-fan@pdb.test")
        runBlocking {
            ApiClientProvider.retrofit().create(CollectionApi::class.java).addDefaultProfile(fan, ProfileID("p-sherlock"))
        }
        // Signing in again switches the current user, so the list is viewed by someone other than
        // the fan.
        signIn("online-viewer@pdb.test")

        // The profile screen opens it from its own page, an activity.
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        OnlineUserInterestViewModel().openDetails(page, SourceType.Profile, "p-sherlock", "Sherlock fans")
        // Read from the page's shadow, since openDetails starts the activity from that page.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(OnlineUserInterestDetailsActivity::class.java.name, intent.component?.className)
        // Created, started and resumed, not shown: shown, the source bubble's backdrop blur redraws on every frame
        // and keeps the main looper busy for good.
        val activity = Robolectric.buildActivity(OnlineUserInterestDetailsActivity::class.java, intent).create().start().resume().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<OnlineUsersInterestDetailFragment>().single()
        val viewModel = fragment.viewModel

        waitFor { viewModel.users.value.orEmpty().any { it.id == fan } }
        assertTrue(viewModel.users.value.orEmpty().any { it.id == fan })
        // The title is the label passed to openDetails, while the header's title below comes from
        // the profile loaded for p-sherlock.
        assertEquals("Sherlock fans", fragment.requireView().findViewById<TextView>(R.id.tvListTitle)!!.text.toString())
        assertEquals("Sherlock Holmes", viewModel.uiStateView.value.headerInfo.data?.title)
    }
}
