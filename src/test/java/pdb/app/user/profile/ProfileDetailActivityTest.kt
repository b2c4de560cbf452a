package pdb.app.user.profile

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.base.router.Router
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.TestAccounts
import unnamed.AnalysisApi
import unnamed.PageApi
import pdb.app.base.toast.AppToast
import pdb.app.waitFor
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import pdb.app.fundation.ai.AIFriendsAdapter
import pdb.app.repo.ai.CreateAIFriendBody
import unnamed.AIFriendApi
import unnamed.AiAuthor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.Navigation

/** The profile detail page, opened as Router.toProfile opens it, shows the profile the server holds. */
@RunWith(RobolectricTestRunner::class)
class ProfileDetailActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    private fun openProfile(): ProfileDetailFragment {
        signIn("profile-detail-${System.nanoTime()}@pdb.test")
        // The intent Router.toProfile builds, started from a page.
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Navigation.to(Router.PROFILE_DETAIL).putString("id", "p-neo").putBoolean("tag", false).start(page)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(ProfileDetailActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ProfileDetailActivity::class.java, intent).create().start().resume().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProfileDetailFragment>().single()
        waitFor { fragment.profileBinding.tvName.text.toString() == "Neo" }
        assertEquals("Neo", fragment.profileBinding.tvName.text.toString())
        return fragment
    }

    @Test
    fun showsTheProfileTheServerHolds() {
        openProfile()
    }

    @Test
    fun savingTheProfileShowsTheSavedToast() {
        val fragment = openProfile()
        AppToast.toastEvent.value = null
        fragment.requireActivity().findViewById<View>(pdb.app.base.R.id.common_save)!!.performClick()
        val saved = app.getString(pdb.app.wording.R.string.common_saved_to_default_collection)
        waitFor { AppToast.toastEvent.value?.message?.toString() == saved }
        assertEquals(saved, AppToast.toastEvent.value?.message?.toString())
    }

    @Test
    fun relatedSectionsShowTheirCountsAndHideWhenEmpty() {
        val binding = openProfile().profileBinding
        // The server relates Neo to its one subcategory and to no acting.
        val works = app.getString(pdb.app.wording.R.string.profile_related_works) + " 1"
        waitFor { binding.tvWorksCount.text.toString() == works }
        assertEquals(works, binding.tvWorksCount.text.toString())
        assertEquals(View.GONE, binding.relatedActingLayout.visibility)
    }

    @Test
    fun aPdbPageShowsWhoVotedOnItAndItsRowOffersPremium() {
        val stamp = System.nanoTime()
        val owner = TestAccounts.signIn("pdb-page-owner-$stamp@pdb.test", logged)
        val pageId = runBlocking { ApiClientProvider.retrofit().create(PageApi::class.java).postPageStatus(owner).data!!.pdbPageID }
        TestAccounts.signIn("pdb-page-voter-$stamp@pdb.test", logged)
        runBlocking { ApiClientProvider.retrofit().create(AnalysisApi::class.java).voteOnProfile(pageId, VoteReqBody("1", "INTJ")) }
        TestAccounts.signIn("pdb-page-owner-$stamp@pdb.test", logged)

        val intent = Navigation.to(Router.PROFILE_DETAIL).putString("id", pageId).putBoolean("tag", false)
            .let { nav -> Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also { nav.start(it) } }
            .let { shadowOf(it).nextStartedActivity }
        val activity = Robolectric.buildActivity(ProfileDetailActivity::class.java, intent).create().start().resume().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProfileDetailFragment>().single()
        waitFor { fragment.contributorView?.parent != null }
        assertEquals(View.VISIBLE, fragment.contributorView!!.visibility)

        // The signed-in owner is not premium: the row offers the subscription.
        fragment.contributorView!!.performClick()
        waitFor { fragment.parentFragmentManager.fragments.any { it is BillingSubscriberFragment } }
        assertEquals(true, fragment.parentFragmentManager.fragments.any { it is BillingSubscriberFragment })
    }

    // The page's AI friends are paged in by appending (the first page too): both show as rows.
    @Test
    fun aProfileWithTwoAiFriendsOpensAndListsThem() {
        val stamp = System.nanoTime()
        signIn("ai-friends-$stamp@pdb.test")
        val names = listOf("Watson $stamp", "Hudson $stamp")
        runBlocking {
            val api = ApiClientProvider.retrofit().create(AIFriendApi::class.java)
            names.forEach { api.createAIFriend(CreateAIFriendBody(name = it, relatedProfileID = "p-sherlock")) }
        }
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Navigation.to(Router.PROFILE_DETAIL).putString("id", "p-sherlock").putBoolean("tag", false).start(page)
        val activity = Robolectric.buildActivity(ProfileDetailActivity::class.java, shadowOf(page).nextStartedActivity).create().start().resume().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProfileDetailFragment>().single()
        val list = fragment.profileBinding.aiFriendView.findViewById<RecyclerView>(pdb.app.fundation.R.id.rvFriends)!!
        val friends = { (list.adapter as ConcatAdapter).adapters.filterIsInstance<AIFriendsAdapter>().single() }
        waitFor { friends().getItemsCopy().mapNotNull { (it as? AiAuthor)?.name }.containsAll(names) }
        list.measure(0, 0)
        list.layout(0, 0, 4000, 1000)
        val shown = (0 until list.childCount).mapNotNull { (friends().getItemAt(list.getChildAdapterPosition(list.getChildAt(it))) as? AiAuthor)?.name }
        assertTrue(shown.toString(), shown.containsAll(names))
    }
}
