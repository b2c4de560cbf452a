/*
 * Hosts UserHobbiesTabFragment for a signed-in user's id in a bare FragmentActivity. Before adding
 * it, each test sets up collections, likes or saved profiles on the server through CollectionApi.
 * It then waits for the tab's adapter or summary text to catch up. The tests that read rows force
 * a measure and layout, because a RecyclerView with no size binds no child views and getChildAt(0)
 * would be null.
 */
package pdb.app.user

import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.collections.CreateCollectionBody
import pdb.app.repo.collections.ProfileID
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.CollectionApi
import unnamed.GsonProvider

/** The user page's hobbies tab lists the collections the user created and counts what they saved, as the server holds them. */
@RunWith(RobolectricTestRunner::class)
class UserHobbiesTabFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the account's id; the API calls that follow act as the account signed in last, which
     * the liked test relies on.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun listsTheCollectionsTheUserCreated() {
        val uid = signIn("hobbies.tab@pdb.test")
        runBlocking {
            ApiClientProvider.retrofit().create(CollectionApi::class.java)
                .createCollection(CreateCollectionBody("Rainy day films", ""))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = UserHobbiesTabFragment.newInstance(uid)
        // commitNow attaches the fragment at once, so requireView() works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        val list = tab.requireView().findViewById<RecyclerView>(R.id.rvCollections)!!
        // The result is not checked here; if the row never arrives, the name assertion below fails
        // on a null child.
        waitFor { list.adapter?.itemCount == 1 }
        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives the list 1000 by 2000
        // pixels so it binds its first row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals("Rainy day films", list.getChildAt(0)?.findViewById<TextView>(R.id.tvName)?.text?.toString())
    }

    @Test
    fun countsTheProfilesTheUserSaved() {
        val uid = signIn("hobbies.saved@pdb.test")
        // One saved profile under the user's default folder, so the count should read "1 item".
        runBlocking { ApiClientProvider.retrofit().create(CollectionApi::class.java).addDefaultProfile(uid, ProfileID("p-neo")) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = UserHobbiesTabFragment.newInstance(uid)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // As the user page's loadProfile does.
        tab.viewModel.loadDefaultFolders(uid)

        val count = tab.requireView().findViewById<View>(R.id.summaryProfile)!!.findViewById<TextView>(R.id.tvSummarySubtitle)!!
        // The wait returns once the text matches; the assertion repeats the check so that a
        // timeout fails the test.
        waitFor { count.text.toString() == "1 item" }
        assertEquals("1 item", count.text.toString())
    }

    @Test
    fun theLikedTabListsTheCollectionsTheUserLiked() {
        val collections = ApiClientProvider.retrofit().create(CollectionApi::class.java)
        signIn("hobbies.liked.owner@pdb.test")
        // Both collections are created by the owner account; their ids come from each create
        // response's data.
        val ids = listOf("Heist films", "Noir novels").map { runBlocking { collections.createCollection(CreateCollectionBody(it, "")) }.data!!.collection.id }
        // The liker signs in last, so the likes and the unlike below are recorded against this
        // account.
        val uid = signIn("hobbies.liked@pdb.test")
        // Both liked on the collection page, then the first unliked again.
        runBlocking { ids.forEach { collections.likeCollection(it) }; collections.unlikeCollection(ids[0]) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = UserHobbiesTabFragment.newInstance(uid)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Tab index 1 switches the filter to the liked list, which is a separate RecyclerView from
        // the created list.
        tab.requireView().findViewById<pdb.app.base.wigets.TabView>(R.id.layoutFilter)!!.selectTab(1)

        val list = tab.requireView().findViewById<RecyclerView>(R.id.rvLikeCollections)!!
        // Of the two liked collections one was unliked, so exactly one row is expected: "Noir
        // novels".
        waitFor { list.adapter?.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals("Noir novels", list.getChildAt(0)?.findViewById<TextView>(R.id.tvName)?.text?.toString())
    }

    @Test
    fun theLikedTabKeepsTheSummariesHiddenWhenTheyArrive() {
        val uid = signIn("hobbies.summary.liked@pdb.test")
        runBlocking { ApiClientProvider.retrofit().create(CollectionApi::class.java).addDefaultProfile(uid, ProfileID("p-neo")) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = UserHobbiesTabFragment.newInstance(uid)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The liked tab is selected before the folder data is loaded, so the summary's data
        // arrives while it is meant to stay hidden.
        tab.requireView().findViewById<pdb.app.base.wigets.TabView>(R.id.layoutFilter)!!.selectTab(1)
        tab.viewModel.loadDefaultFolders(uid)

        val summary = tab.requireView().findViewById<View>(R.id.summaryProfile)!!
        // The subtitle is filled even while hidden, so waiting on it shows that the data arrived
        // before visibility is checked.
        waitFor { summary.findViewById<TextView>(R.id.tvSummarySubtitle)!!.text.toString() == "1 item" }
        assertEquals(View.GONE, summary.visibility)
    }
}
