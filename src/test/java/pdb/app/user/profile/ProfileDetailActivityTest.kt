/*
 * Opens ProfileDetailActivity through the same Navigation request Router.toProfile uses: a helper
 * activity starts it, the started intent is taken from the helper's shadow, and the detail
 * activity is built from it. ProfileDetailFragment's views and Compose content are then driven
 * against the TestAccounts server. Each test signs in its own stamped account, and setup data is
 * written through the Retrofit APIs before the page opens. Results are checked on screen and,
 * where a change is sent, by reading the profile back through ProfileService; every tap, semantics
 * action and fragment lookup is followed by a waitFor.
 */
package pdb.app.user.profile

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.isVisible
import pdb.app.ComposeDispatch
import pdb.app.composeRoot
import pdb.app.composeTexts
import pdb.app.profilebase.profile.reaction.ReactionCreationActivity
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
import unnamed.AddAiFriendItem
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.Navigation
import pdb.app.tap
import pdb.app.viewTexts
import pdb.app.base.ui.ColOptionSelectSheet
import pdb.app.profilebase.analysis.AnalysisVoteEditMainFragment
import pdb.app.common.collections.PickCollectionFolderSheet
import unnamed.ProfileService

/**
 * The profile detail page, opened as Router.toProfile opens it, shows the profile the server holds;
 * its AI friend row offers the add tile, and a reaction made from it shows on it.
 */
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

    /**
     * For tests that need only the loaded page: it signs in, checks that the intent targets
     * ProfileDetailActivity, and returns once the name field shows Neo.
     */
    private fun openProfile(): ProfileDetailFragment {
        signIn("profile-detail-${System.nanoTime()}@pdb.test")
        // The intent Router.toProfile builds, started from a page.
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The id extra selects the profile, and tag is false, the same extras showPage passes.
        Navigation.to(Router.PROFILE_DETAIL).putString("id", "p-neo").putBoolean("tag", false).start(page)
        // The started activity is not launched; its intent is read from the helper's shadow and
        // built by hand below.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(ProfileDetailActivity::class.java.name, intent.component?.className)

        // create, start and resume are called one by one here; setup, used by other tests, also
        // runs postCreate and makes the window visible.
        val activity = Robolectric.buildActivity(ProfileDetailActivity::class.java, intent).create().start().resume().get()
        // single throws if the activity holds no detail fragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProfileDetailFragment>().single()
        waitFor { fragment.profileBinding.tvName.text.toString() == "Neo" }
        assertEquals("Neo", fragment.profileBinding.tvName.text.toString())
        return fragment
    }

    @Test
    fun showsTheProfileTheServerHolds() {
        // All checks live in openProfile; this test passes when it returns.
        openProfile()
    }

    /**
     * Reads p-neo from the server on each call, so a waitFor on it sees changes the page sent;
     * data!! fails if the answer carries no data.
     */
    private fun neo() = runBlocking { ApiClientProvider.retrofit().create(ProfileService::class.java).getProfileDetail("p-neo") }.data!!.profile

    // The top bar's save, tapped, saves the profile to the default collection (a toast says so);
    // tapped again, it offers the collection folders and the profile stays saved.
    @Test
    fun savingTheProfileShowsTheSavedToast() {
        signIn("profile-save-${System.nanoTime()}@pdb.test")
        val fragment = showPage("p-neo")
        assertTrue(waitFor { fragment.profileBinding.tvName.text.toString() == "Neo" })
        // Cleared first, so the toast matched below must be the one this tap raises.
        AppToast.toastEvent.value = null
        tap(fragment.requireActivity().findViewById<View>(pdb.app.base.R.id.common_save)!!)
        // The expected toast text comes from the wording resources, not a literal.
        val saved = app.getString(pdb.app.wording.R.string.common_saved_to_default_collection)
        assertTrue(waitFor { AppToast.toastEvent.value?.message?.toString() == saved })
        // Checked on the server and then in the view model, so both the request and the page's own
        // state are shown to change.
        assertTrue(waitFor { neo().isSavedByMe() })
        assertTrue(waitFor { fragment.profileViewModel.profile.value.value?.profile?.isSavedByMe() == true })

        // Past the button's guard against a double tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The second tap, on a profile already saved, must open PickCollectionFolderSheet.
        tap(fragment.requireActivity().findViewById<View>(pdb.app.base.R.id.common_save)!!)
        assertTrue(waitFor { fragment.parentFragmentManager.fragments.any { it is PickCollectionFolderSheet } })
        // Read once, without waiting: opening the folder sheet must not have unsaved the profile.
        assertTrue(neo().isSavedByMe())
    }

    // The comments sheet's first tab, tapped, opens the sheet and shows the add button, which opens
    // the vote editor; a type picked there for a system is kept on the server.
    @Test
    fun theAddButtonOpensTheVoteEditorWhoseVoteIsKept() {
        signIn("profile-add-vote-${System.nanoTime()}@pdb.test")
        val fragment = showPage("p-neo")
        val binding = fragment.profileBinding
        assertTrue(waitFor { binding.tvName.text.toString() == "Neo" })
        assertTrue(waitFor { binding.peekTab.getChildAt(0).isEnabled })
        tap(binding.peekTab.getChildAt(0))
        // ivAdd must be visible and the tab's animation over before the tap, so the tap reaches
        // the settled sheet.
        assertTrue(waitFor(clock = true) { binding.ivAdd.isVisible && !binding.peekTab.isAnimating })
        tap(binding.ivAdd)
        val activity = fragment.requireActivity()
        // The editor is found in the activity's fragment manager, and its view must exist before
        // rvVotes is looked up in it.
        assertTrue(waitFor { activity.supportFragmentManager.fragments.any { it is AnalysisVoteEditMainFragment && it.view != null } })
        val editor = activity.supportFragmentManager.fragments.first { it is AnalysisVoteEditMainFragment } as AnalysisVoteEditMainFragment
        val votes = editor.requireView().findViewById<RecyclerView>(pdb.app.profilebase.R.id.rvVotes)!!
        // Only the RecyclerView's attached children are searched, so the Four Letter row must be
        // laid out to be found.
        assertTrue(waitFor { (0 until votes.childCount).any { "Four Letter" in viewTexts(votes.getChildAt(it)) } })
        tap((0 until votes.childCount).map(votes::getChildAt).first { "Four Letter" in viewTexts(it) })
        assertTrue(waitFor { editor.childFragmentManager.fragments.any { it is ColOptionSelectSheet && it.view != null } })
        // The type picker is a child of the editor, found through the editor's
        // childFragmentManager.
        val sheet = editor.childFragmentManager.fragments.first { it is ColOptionSelectSheet }
        val types = sheet.requireView().findViewById<RecyclerView>(pdb.app.base.R.id.rvOptions)!!
        // The half-open sheet shows the first types; the search narrows the list to the one sought.
        val search = sheet.requireView().findViewById<EditText>(pdb.app.base.R.id.etSearch)!!
        tap(search)
        search.setText("intj")
        // Exactly one row must remain after filtering, and it must be INTJ, so the tap below picks
        // that type.
        assertTrue(waitFor { types.childCount == 1 && "INTJ" in viewTexts(types.getChildAt(0)) })
        tap(types.getChildAt(0))
        // The pick is confirmed on the server: some typing with system Four Letter and personality
        // INTJ must exist; orEmpty covers a profile with no typings yet.
        assertTrue(waitFor { neo().userTypings.orEmpty().any { it.system == "Four Letter" && it.personality == "INTJ" } })
    }

    @Test
    fun relatedSectionsShowTheirCountsAndHideWhenEmpty() {
        val binding = openProfile().profileBinding
        // The server relates Neo to its one subcategory and to no acting.
        val works = app.getString(pdb.app.wording.R.string.profile_related_works) + " 1"
        // Not asserted; the assertEquals below shows the mismatch if the wait ran out.
        waitFor { binding.tvWorksCount.text.toString() == works }
        assertEquals(works, binding.tvWorksCount.text.toString())
        // An empty related section is hidden with GONE, not only emptied.
        assertEquals(View.GONE, binding.relatedActingLayout.visibility)
    }

    @Test
    fun aPdbPageShowsWhoVotedOnItAndItsRowOffersPremium() {
        val stamp = System.nanoTime()
        val owner = TestAccounts.signIn("pdb-page-owner-$stamp@pdb.test", logged)
        // The owner creates a PDB page; its id is then opened as a profile.
        val pageId = runBlocking { ApiClientProvider.retrofit().create(PageApi::class.java).postPageStatus(owner).data!!.pdbPageID }
        TestAccounts.signIn("pdb-page-voter-$stamp@pdb.test", logged)
        // The vote is cast by the second account on the page's id, so the page has a contributor
        // to show.
        runBlocking { ApiClientProvider.retrofit().create(AnalysisApi::class.java).voteOnProfile(pageId, VoteReqBody("1", "INTJ")) }
        // The owner's email again, so the page opens as the owner sees it.
        TestAccounts.signIn("pdb-page-owner-$stamp@pdb.test", logged)

        // The same intent openProfile builds, in one chain: a helper activity is started,
        // Navigation starts the request from it, and the started intent is read from its shadow.
        val intent = Navigation.to(Router.PROFILE_DETAIL).putString("id", pageId).putBoolean("tag", false)
            .let { nav -> Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also { nav.start(it) } }
            .let { shadowOf(it).nextStartedActivity }
        val activity = Robolectric.buildActivity(ProfileDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProfileDetailFragment>().single()
        // contributorView is nullable; having a parent means it was attached to the page.
        waitFor { fragment.contributorView?.parent != null }
        assertEquals(View.VISIBLE, fragment.contributorView!!.visibility)

        // The signed-in owner is not premium: the row offers the subscription.
        tap(fragment.contributorView!!)
        waitFor { fragment.parentFragmentManager.fragments.any { it is BillingSubscriberFragment } }
        assertEquals(true, fragment.parentFragmentManager.fragments.any { it is BillingSubscriberFragment })
    }

    // The page's AI friends are paged in (the first page too): both show as rows, then the add tile.
    @Test
    fun aProfileWithTwoAiFriendsOpensAndListsThem() {
        val stamp = System.nanoTime()
        signIn("ai-friends-$stamp@pdb.test")
        // Stamped names, so these two friends are told apart from any other run's.
        val names = listOf("Watson $stamp", "Hudson $stamp")
        runBlocking {
            val api = ApiClientProvider.retrofit().create(AIFriendApi::class.java)
            // Both friends are tied to p-sherlock, the profile opened below.
            names.forEach { api.createAIFriend(CreateAIFriendBody(name = it, relatedProfileID = "p-sherlock")) }
        }
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Navigation.to(Router.PROFILE_DETAIL).putString("id", "p-sherlock").putBoolean("tag", false).start(page)
        val activity = Robolectric.buildActivity(ProfileDetailActivity::class.java, shadowOf(page).nextStartedActivity).create().start().resume().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProfileDetailFragment>().single()
        val list = fragment.profileBinding.aiFriendView.findViewById<RecyclerView>(pdb.app.fundation.R.id.rvFriends)!!
        // A lambda, not a value, so each call looks up the AIFriendsAdapter in the ConcatAdapter
        // again; single throws unless exactly one exists.
        val friends = { (list.adapter as ConcatAdapter).adapters.filterIsInstance<AIFriendsAdapter>().single() }
        // Three items: the two friends followed by the add tile, as the next assert checks.
        waitFor { friends().getItemsCopy().mapNotNull { (it as? AiAuthor)?.name }.containsAll(names) && friends().getItemsCopy().size == 3 }
        assertEquals(AddAiFriendItem, friends().getItemsCopy().last())
        // Measured and laid out by hand in a 4000 by 1000 box, so the attached row views, not only
        // the adapter's items, can be checked.
        list.measure(0, 0)
        list.layout(0, 0, 4000, 1000)
        // Each attached child is mapped back to its adapter position and item; the add tile is not
        // an AiAuthor and drops out.
        val shown = (0 until list.childCount).mapNotNull { (friends().getItemAt(list.getChildAdapterPosition(list.getChildAt(it))) as? AiAuthor)?.name }
        assertTrue(shown.toString(), shown.containsAll(names))
    }

    /** The page of profile [id], opened as Router.toProfile opens it, shown on the screen. */
    private fun showPage(id: String): ProfileDetailFragment {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Navigation.to(Router.PROFILE_DETAIL).putString("id", id).putBoolean("tag", false).start(page)
        // Uses setup and does not wait for the load, so each caller waits for the name itself.
        val activity = Robolectric.buildActivity(ProfileDetailActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<ProfileDetailFragment>().single()
    }

    // A reaction picked from the page's reaction icon, with a comment, shows on the page, still
    // open, once the reaction screen closes.
    @Test
    fun aReactionMadeFromThePageShowsOnItWhenTheReactionScreenCloses() {
        // Resumed first, since the reaction row and the reaction screen are Compose content.
        ComposeDispatch.resume()
        signIn("profile-reaction-${System.nanoTime()}@pdb.test")
        val reactions = showPage("p-neo").profileBinding.reactionCompose
        // Merged semantics, so a button's text and its click action are found on one node.
        fun nodes(view: View) = composeRoot(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()
        // The first node that has a click action and the given text among its Text values, or null
        // if there is none.
        fun clickable(view: View, text: String) = nodes(view).firstOrNull { node ->
            SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        assertTrue(waitFor(clock = true) { clickable(reactions, "Love it") != null })
        clickable(reactions, "Love it")!!.config[SemanticsActions.OnClick].action!!.invoke()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ReactionCreationActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(ReactionCreationActivity::class.java, intent).setup().get()
        val root = screen.window.decorView
        val comment = "Saw it ${System.nanoTime()}"
        assertTrue(waitFor(clock = true) { nodes(root).any { SemanticsActions.SetText in it.config } })
        // The first node with a SetText action is taken as the comment field and given the stamped
        // comment.
        nodes(root).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(comment))
        val confirm = app.getString(pdb.app.wording.R.string.common_confirm)
        assertTrue(waitFor(clock = true) { clickable(root, confirm) != null })
        clickable(root, confirm)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Confirm must finish the reaction screen before the page is checked.
        assertTrue(waitFor(clock = true) { screen.isFinishing })

        // Read from the reaction Compose view kept from the page, which is still open.
        assertTrue(waitFor(clock = true) { comment in composeTexts(reactions) })
    }
}
