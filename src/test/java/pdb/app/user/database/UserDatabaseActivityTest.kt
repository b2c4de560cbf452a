/*
 * Opens UserDatabaseActivity as a BasicCoverNameInfo extra under id_cover_name opens it, and
 * checks that a profile saved through CollectionApi shows in the ProfilePager with a total of one.
 * The profile is saved over the API before the activity is built, so the page's first load must
 * already include it. The fragments helper walks every nested child fragment manager, so the pager
 * is found however deep it sits.
 */
package pdb.app.user.database

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.collections.ProfileID
import pdb.app.repo.profile.Profile
import unnamed.ApiClientProvider
import unnamed.AuthApi
import unnamed.CollectionApi
import unnamed.GsonProvider
import pdb.app.waitFor

/** A user's database, opened as Router.toUserDatabase opens it, lists the profiles the user saved. */
@RunWith(RobolectricTestRunner::class)
class UserDatabaseActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        // Recursion, depth-first: each fragment is listed, followed by all of its descendants.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        return activity.supportFragmentManager.fragments.flatMap(::all)
    }

    @Test
    fun theProfilesTabListsTheProfilesSaved() {
        val me = signIn("user.database@pdb.test")
        // runBlocking makes the save finish before the activity exists. The activity never sees an
        // empty list followed by a later update.
        runBlocking { ApiClientProvider.retrofit().create(CollectionApi::class.java).addDefaultProfile(me, ProfileID("p-sherlock")) }
        // The first field is the signed-in user's id from signIn, so the activity opens this
        // user's own database.
        val intent = Intent(app, UserDatabaseActivity::class.java).putExtra("id_cover_name", BasicCoverNameInfo(me, "user.database", null))
        val activity = Robolectric.buildActivity(UserDatabaseActivity::class.java, intent).setup().get()
        var page: UserDatabaseInfoFragment.ProfilePager? = null
        // The pager is looked up again on each poll, because it may not exist yet when the wait
        // starts. page keeps the last match for the assertion below.
        assertTrue(waitFor(clock = true) {
            page = fragments(activity).filterIsInstance<UserDatabaseInfoFragment.ProfilePager>().firstOrNull()
            page?.adapter?.getItemsCopy()?.any { (it as? Profile)?.id == "p-sherlock" } == true
        })
        // Exactly one profile was saved for this fresh account, hence "1 total".
        assertEquals("1 total", page!!.requireView().findViewById<TextView>(pdb.app.user.R.id.tvTotal)!!.text.toString())
    }
}
