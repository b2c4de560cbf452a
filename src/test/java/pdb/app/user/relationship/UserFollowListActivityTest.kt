/*
 * Tests UserFollowListActivity and UserFollowListViewModel against the test server, with each test
 * creating its accounts through signIn and setting up follows through UserApi before any screen
 * opens. Two tests open the list from a hand-built intent carrying uid, id_cover_name and tabId.
 * One test reaches the list from UserCenterActivity by scrolling, tapping the followers count and
 * catching the intent that the tap starts. One test recreates the activity and counts its list
 * fragments. The last test drives the view model without a screen, calling initRequest, then
 * fetchLatest, then fetchPagedList in that order.
 */
package pdb.app.user.relationship

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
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
import pdb.app.repo.user.UserId
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.UserApi
import pdb.app.base.R as BaseR
import pdb.app.viewTexts
import pdb.app.waitFor
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import pdb.app.ComposeDispatch
import pdb.app.tap
import pdb.app.tapText
import pdb.app.touch
import pdb.app.windowComposeTexts
import pdb.app.user.center.UserCenterActivity
import pdb.app.profilebase.R as ProfileBaseR
import pdb.app.wording.R as WordingR
import unnamed.SearchRequest

/** The follow list, opened as Router.toUserFollowList opens it on the followers tab, shows who follows the user. */
@RunWith(RobolectricTestRunner::class)
class UserFollowListActivityTest {
    /**
     * Resolved again on each access, so it always gives the running test's application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * A fresh list for each test, shared by the server start and every sign-in.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // AppContext is initialised before the server starts.
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the new account's uid, which is used with UserApi and as the intent's uid.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun showsTheUsersFollowersOnTheFollowersTab() {
        // A single stamp ties the two accounts of this run together and keeps them apart from
        // earlier runs.
        val stamp = System.nanoTime()
        val followed = signIn("followed.$stamp@pdb.test")
        val follower = signIn("follower.$stamp@pdb.test")
        val name = runBlocking {
            val api = ApiClientProvider.retrofit().create(UserApi::class.java)
            // The follower's id comes first and the followed user is the target, so the followed
            // account's followers tab should list the follower.
            api.followUser(follower, UserId(followed))
            // Fetches the follower's server-side username, because that name is the text the
            // follow list shows.
            api.getUserInfo(follower).data.userInfo.username
        }
        val intent = Intent(app, UserFollowListActivity::class.java)
            .putExtra("uid", followed)
            .putExtra("id_cover_name", BasicCoverNameInfo(followed, "followed", null))
            .putExtra("tabId", BaseR.id.tab_user_follower)
        val activity = Robolectric.buildActivity(UserFollowListActivity::class.java, intent).setup().get()

        // The result of waitFor is ignored; the assertion below fails with every text shown as its
        // message.
        waitFor { name in viewTexts(activity.window.decorView) }
        val shown = viewTexts(activity.window.decorView)
        assertTrue(shown.toString(), name in shown)
    }

    // From the user center's followers count: a tap on the following tab (nobody there) and back
    // on the followers tab lists the follower, whose row's follow button, tapped, follows them back.
    @Test
    fun aFollowerListedFromTheUserCenterIsFollowedBackFromTheirRow() {
        val stamp = System.nanoTime()
        val me = signIn("followed.back.$stamp@pdb.test")
        val follower = signIn("follower.back.$stamp@pdb.test")
        val api = ApiClientProvider.retrofit().create(UserApi::class.java)
        val name = runBlocking {
            // Only the follower follows, so the following tab should be empty and the followers
            // tab should hold exactly this follower.
            api.followUser(follower, UserId(me))
            api.getUserInfo(follower).data.userInfo.username
        }
        // Signs back in as the followed account after the follower's sign-in, so the screens
        // opened next act as this account.
        TestAccounts.signInWithInfo("followed.back.$stamp@pdb.test", logged)
        // Runs before UserCenterActivity is built, so the center's Compose content is in place
        // when the waitFor checks its texts.
        ComposeDispatch.resume()
        val center = Robolectric.buildActivity(UserCenterActivity::class.java, Intent(app, UserCenterActivity::class.java)).setup().get()
        // The counts lie below the first screen: a finger scrolls the page up to them.
        assertTrue(waitFor(clock = true) { app.getString(WordingR.string.coins) in windowComposeTexts(center.window.decorView) })
        // Drags upward by 300 pixels from (160, 420), which scrolls the page content up.
        touch(center.window.decorView, 160f, 420f, dy = -300f)
        // tapText reports whether it found and tapped the text, so waitFor keeps retrying until
        // the followers count is drawn.
        assertTrue(waitFor(clock = true) { tapText(center.window.decorView, app.getString(WordingR.string.common_follower)) })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UserFollowListActivity::class.java.name, intent?.component?.className)
        // The list is built from the caught intent, so it gets exactly the extras that the user
        // center put in it.
        val activity = Robolectric.buildActivity(UserFollowListActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(pdb.app.user.R.id.tabLayout)!!
        // Tab 0 is tapped and waited on before tab 1 is tapped, so the list must survive a switch
        // away from the followers tab and back.
        tap(tabs.getTabAt(0)!!.view)
        assertTrue(waitFor { tabs.selectedTabPosition == 0 })
        tap(tabs.getTabAt(1)!!.view)

        // Walks the window level by level. generateSequence yields each level's children, takeIf
        // ends the sequence at the first empty level, and flatten gives every view. The result is
        // the first shown row whose texts include the follower's name; isShown skips rows on
        // hidden tab pages.
        fun row(): View? = activity.window.decorView.let { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
                .flatten().firstOrNull { it.id == ProfileBaseR.id.layoutItemUser && it.isShown && name in viewTexts(it) }
        }
        assertTrue(waitFor { row() != null })
        // userStateView inside the row is the follow button that gets tapped.
        tap(row()!!.findViewById(ProfileBaseR.id.userStateView)!!)
        // Asks the server for the follower's followers. orEmpty turns a null result into an empty
        // list, so the lookup just keeps waiting instead of failing.
        fun followersOfFollower() = runBlocking { api.queryFollowerUser(follower, null) }.data.result.orEmpty().map { it.id }
        assertTrue(waitFor { me in followersOfFollower() })
    }

    // Recreated (a rotation, say), the screen keeps the list the system restored and adds none.
    @Test
    fun aRecreatedScreenHoldsOneList() {
        // The nanoTime stamp makes a new account, so its followers list is empty.
        val user = signIn("recreated.${System.nanoTime()}@pdb.test")
        val intent = Intent(app, UserFollowListActivity::class.java)
            .putExtra("uid", user)
            .putExtra("id_cover_name", BasicCoverNameInfo(user, "recreated", null))
            .putExtra("tabId", BaseR.id.tab_user_follower)
        // recreate() destroys and rebuilds the activity, passing the saved state along as a
        // rotation would.
        val controller = Robolectric.buildActivity(UserFollowListActivity::class.java, intent).setup().recreate()
        // Exactly one list fragment must remain; two would mean the rebuilt screen added a list
        // next to the restored one.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is UserFollowListFragmentFragment })
    }

    // A search in another user's followers pages on through that user's followers, not the
    // signed-in user's: eleven matching followers come as a page of ten and then the eleventh.
    @Test
    fun aSearchInAnotherUsersFollowersPagesThroughTheirFollowers() {
        val stamp = System.nanoTime()
        val viewed = signIn("paged.$stamp@pdb.test")
        val api = ApiClientProvider.retrofit().create(UserApi::class.java)
        // Each of the eleven fans signs in and then follows the viewed account; every fan's email
        // contains "pagedfan", so the search matches all eleven.
        repeat(11) { signIn("pagedfan$it.$stamp@pdb.test").also { fan -> runBlocking { api.followUser(fan, UserId(viewed)) } } }
        // The viewer signs in last, so the signed-in account is neither the viewed user nor a fan.
        signIn("viewer.$stamp@pdb.test")
        val model = UserFollowListViewModel()
        // initRequest must come before the fetches, since it sets which user's followers they
        // read.
        model.initRequest(viewed)
        model.fetchLatest(SearchRequest("pagedfan", 1))
        // The first page holds ten of the eleven matching followers.
        assertTrue(waitFor(clock = true) { model.uiStateFlow.value.searchResults?.size == 10 })
        // collect drains fetchPagedList's flow, and runBlocking waits until it completes, so the
        // next page is loaded before the count is read.
        runBlocking { model.fetchPagedList().collect {} }
        assertEquals(11, model.uiStateFlow.value.searchResults?.size)
    }
}
