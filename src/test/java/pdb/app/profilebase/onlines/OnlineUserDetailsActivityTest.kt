package pdb.app.profilebase.onlines

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import pdb.app.common.UserContext
import pdb.app.profilebase.R
import pdb.app.profilebase.UsersAdapter
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.tap
import pdb.app.waitFor
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.SourceType

/** The potential friends list, opened with the extras RecommendFriendsView gives it, lists the other users. */
@RunWith(RobolectricTestRunner::class)
class OnlineUserDetailsActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    private var opened: ActivityController<*>? = null

    // A page left open would keep asking for frames once the next test runs the Choreographer again.
    @After
    fun closePage() {
        opened?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
    }

    // The list, laid out on the default screen: its title (no link) opens nothing; a user's row,
    // tapped, opens that user.
    @Test
    fun listsThePotentialFriendsAndOneOpens() {
        val me = signIn("potentials-viewer@pdb.test")
        val intent = Intent(app, OnlineUserDetailsActivity::class.java)
            .putExtra("sourceType", SourceType.Potentials).putExtra("id", "0")
        // The bubble bar's backdrop blur asks for a frame on every frame: frames run only as the test lets the clock on.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(OnlineUserDetailsActivity::class.java, intent).also { opened = it }.setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<OnlineUsersDetailFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvUsers)!!
        val rows = (list.adapter as ConcatAdapter).adapters.first() as UsersAdapter
        // The list shows the pages the view model has loaded (the footer may ask for the next one).
        fun users() = fragment.viewModel.state.value.users.value.orEmpty()
        waitFor(clock = true) { !users().isEmpty() && rows.getItemsCopy() == users() && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(users(), rows.getItemsCopy())
        assertFalse(users().isEmpty() || users().any { it.id == me })

        tap(fragment.requireView().findViewById(R.id.tvListTitle)!!)
        assertNull(shadowOf(app).nextStartedActivity)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        tap(first)
        assertEquals(users().first().id, shadowOf(app).nextStartedActivity?.getStringExtra("id"))
    }

    @Test
    fun theProfilesListsAreTheUsersWhoSavedIt() {
        val saver = signIn("profile-list-saver@pdb.test")
        runBlocking { unnamed.ApiClientProvider.retrofit().create(unnamed.CollectionApi::class.java).addDefaultProfile(saver, pdb.app.repo.collections.ProfileID("p-sherlock")) }
        signIn("profile-list-viewer@pdb.test")
        val intent = Intent(app, OnlineUserDetailsActivity::class.java).putExtra("sourceType", SourceType.Profile).putExtra("id", "p-sherlock")
        val activity = Robolectric.buildActivity(OnlineUserDetailsActivity::class.java, intent).create().start().resume().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<OnlineUsersDetailFragment>().single()
        assertTrue(waitFor { fragment.viewModel.state.value.users.value.orEmpty().any { it.id == saver } })

        // The profile page's avatars: the summary of the same list.
        val avatars = pdb.app.profilebase.widgets.OnlineUsersView(activity)
        avatars.bind(SourceType.Profile, "p-sherlock", activity.lifecycle)
        assertTrue(waitFor { avatars.visibility == android.view.View.VISIBLE })
    }

    @Test
    fun closesWithoutASourceType() {
        val intent = Intent(app, OnlineUserDetailsActivity::class.java).putExtra("id", "0")
        assertTrue(Robolectric.buildActivity(OnlineUserDetailsActivity::class.java, intent).create().start().resume().get().isFinishing)
    }
}
