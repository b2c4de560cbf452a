package pdb.app.user

import pdb.app.TestAccounts

import android.app.Application
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pdb.app.base.router.Router
import pdb.app.chat.ChatActivity
import pdb.app.im.api.ChatIntentData
import pdb.app.common.UserContext
import pdb.app.profilebase.post.PostItemCP
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.post.PostReyBody
import pdb.app.viewTexts
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.PostApi
import unnamed.UserApi
import pdb.app.waitFor
import pdb.app.tapShown
import pdb.app.composeTexts
import android.graphics.Rect
import android.view.View
import com.google.android.material.tabs.TabLayout
import pdb.app.scrolledTo
import androidx.lifecycle.ViewModelProvider
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.repo.collections.ProfileID
import unnamed.AnalysisApi
import unnamed.CollectionApi
import unnamed.PageApi
import pdb.app.user.activity.PDBUserCommunityInfoActivity
import pdb.app.user.database.UserDatabaseActivity
import pdb.app.user.personality.UserPersonalityActivity
import pdb.app.user.profile.ProfileDetailActivity

/** The user page, opened as Router.toUser opens it: the user the server holds, their post on the moments tab; blocking them closes it. */
@RunWith(RobolectricTestRunner::class)
class UserProfileActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    private val opened = ArrayList<ActivityController<UserProfileActivity>>()

    // The page's blurs ask for a frame on every frame: a page left open would keep the shared
    // Compose dispatcher drawing once the next test runs the Choreographer again, and idling the main
    // looper would never return there. Each page is closed while frames still wait on this test.
    @After
    fun closePages() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    // From an avatar's route, a finger taps each of the page's tabs (the one shown first, about me,
    // again too) and that tab's page shows: the user's post on moments, their post's card on activities.
    @Test
    fun eachTabShowsItsPageWhenTapped() {
        val stamp = System.nanoTime()
        val owner = signIn("page.owner.$stamp@pdb.test")
        val title = "Moment post $stamp"
        val name = runBlocking {
            ApiClientProvider.retrofit().create(PostApi::class.java).createPost("b-general", PostReyBody(title, "on my page"), null)
            ApiClientProvider.retrofit().create(UserApi::class.java).getUserInfo(owner).data.userInfo.username
        }
        signIn("page.visitor.$stamp@pdb.test")

        // The page's backdrop blurs redraw on every frame: frames run only as the test lets the clock on.
        ShadowChoreographer.setPaused(true)
        Router.toUser(owner)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, intent).also { opened += it }.setup().get()
        val profile = activity.supportFragmentManager.fragments.single() as UserProfileFragment
        assertTrue(waitFor(clock = true) { name in viewTexts(activity.window.decorView) })

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        val pager = activity.findViewById<ViewPager2>(R.id.userTabPager)!!
        fun page(type: Class<*>) = profile.childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed }?.view
        // The tapped tab's page has slid in, and shows with a size once scrolled to, as a finger's
        // scroll brings it up under the tabs.
        fun shows(view: View?) = pager.scrollState == ViewPager2.SCROLL_STATE_IDLE && view != null && view.isShown && view.height > 0 &&
            scrolledTo(view).getGlobalVisibleRect(Rect())
        val aboutMe = { page(AboutMeFragment::class.java).let { shows(it) && name in composeTexts(it!!) } }
        assertTrue(waitFor(clock = true) { aboutMe() })
        tapShown(tabs.getTabAt(0)!!.view)
        assertTrue(waitFor(clock = true) { aboutMe() })

        // The moments tab lists the post the user made, in a post row.
        tapShown(tabs.getTabAt(1)!!.view)
        assertTrue(waitFor(clock = true) {
            val row = page(UserMomentsTabFragment::class.java)?.findViewById<RecyclerView>(R.id.rvMoments)?.findViewHolderForAdapterPosition(0)?.itemView
            shows(row) && (row as? PostItemCP)?.item?.title() == title
        })
        // The activities tab shows the post's card.
        tapShown(tabs.getTabAt(2)!!.view)
        assertTrue(waitFor(clock = true) { shows(page(UserHobbiesTabFragment::class.java)?.findViewById<RecyclerView>(R.id.rvCards)?.getChildAt(0)) })
        tapShown(tabs.getTabAt(0)!!.view)
        assertTrue(waitFor(clock = true) { aboutMe() })
    }

    @Test
    fun closesAfterBlockingTheUser() {
        val stamp = System.nanoTime()
        val owner = signIn("blocked.owner.$stamp@pdb.test")
        signIn("blocking.visitor.$stamp@pdb.test")
        ShadowChoreographer.setPaused(true)
        Router.toUser(owner)
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(app).nextStartedActivity).also { opened += it }.setup().get()
        val page = activity.supportFragmentManager.fragments.single() as UserProfileFragment

        // As the page's more menu does.
        page.viewModel.blockUser(owner)
        waitFor(clock = true) { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hiOpensTheChatWithTheUser() {
        val stamp = System.nanoTime()
        val owner = signIn("hi.owner.$stamp@pdb.test")
        val visitor = signIn("hi.visitor.$stamp@pdb.test")
        ShadowChoreographer.setPaused(true)
        Router.toUser(owner)
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(app).nextStartedActivity).also { opened += it }.setup().get()
        val page = activity.supportFragmentManager.fragments.single() as UserProfileFragment
        waitFor(clock = true) { page.viewModel.currentUserFlow.value.value != null }

        // As the page's "Hi" does: the chat with the user opens once its info is in.
        page.viewModel.loadChat()
        var started: android.content.Intent? = null
        waitFor(clock = true) { started = shadowOf(app).nextStartedActivity; started != null }
        assertEquals(ChatActivity::class.java.name, started?.component?.className)
        val chat = started!!.getParcelableExtra("chatTargetInfo", ChatIntentData::class.java)!!
        assertEquals(owner, chat.targetUser?.id)
        assertEquals("dm-" + listOf(owner, visitor).sorted().joinToString("-"), chat.channelId)
    }

    // The activities tab lists the user's activity cards as the server gives them (a post, a type voted,
    // a profile saved, a PDB page) and each card opens its page.
    @Test
    fun theActivitiesCardsShowAndOpenTheirPages() {
        val owner = signIn("activities.owner.${System.nanoTime()}@pdb.test")
        val page = runBlocking {
            val retrofit = ApiClientProvider.retrofit()
            retrofit.create(PostApi::class.java).createPost("b-general", PostReyBody("Mine", "my first post"), null)
            retrofit.create(AnalysisApi::class.java).voteOnProfile("p-neo", VoteReqBody("1", "INTJ"))
            retrofit.create(CollectionApi::class.java).addDefaultProfile(owner, ProfileID("p-neo"))
            retrofit.create(PageApi::class.java).postPageStatus(owner)
            retrofit.create(UserApi::class.java).getUserActivities(owner).result.activities.single { it.type == "pdbPage" }.profile!!.id
        }

        ShadowChoreographer.setPaused(true)
        Router.toUser(owner, toTabId = "hobbies")
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(app).nextStartedActivity).also { opened += it }.setup().get()
        val model = ViewModelProvider(activity)[HomeUserProfileViewModel::class.java]
        assertTrue(waitFor(clock = true) { activity.findViewById<RecyclerView>(R.id.rvCards)?.adapter?.itemCount == 4 && model.currentUserFlow.value.value != null })
        val list = activity.findViewById<RecyclerView>(R.id.rvCards)!!
        list.measure(0, 0)
        list.layout(0, 0, 100000, 2000)
        val pages = (0 until 4).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            shadowOf(app).nextStartedActivity
        }
        assertEquals(
            setOf(UserPersonalityActivity::class.java, UserDatabaseActivity::class.java, PDBUserCommunityInfoActivity::class.java, ProfileDetailActivity::class.java).map { it.name }.toSet(),
            pages.map { it.component?.className }.toSet(),
        )
        assertEquals(page, pages.single { it.component?.className == ProfileDetailActivity::class.java.name }.getStringExtra("id"))
    }
}
