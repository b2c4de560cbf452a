/*
 * Opens a subcategory page the way Router.toSubcategory does and checks what it shows and how it
 * reacts. Each test signs in a different account, lets the router record its intent, builds
 * ProfileListDetailActivity from that intent and finds the single ProfileListDetailFragment in it.
 * The view model, the ProfilesPager child fragment and its adapter are then read or driven
 * directly, with waitFor polling until asynchronous loads land.
 */
package pdb.app.profilebase.listdetail

import pdb.app.tap
import kotlinx.coroutines.runBlocking
import pdb.app.TestAccounts

import android.app.Application
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.profilebase.profile.ProfileCardView
import pdb.app.waitFor
import unnamed.AppContext

/** A subcategory's page, opened as Router.toSubcategory opens it, loads the subcategory, shows its name and lists its characters. */
@RunWith(RobolectricTestRunner::class)
class ProfileListDetailActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun loadsTheSubcategoryAndListsItsCharacters() {
        signIn("listdetail-page@pdb.test")
        Router.toSubcategory("sc-matrix")
        // The router only starts the activity; Robolectric records the intent, and building the
        // activity from it keeps the extras the router set.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ProfileListDetailActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ProfileListDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProfileListDetailFragment>().single()

        // A lambda rather than a value, since the pager child fragment may not exist yet; each
        // call looks it up again and gives null until it does.
        val characters = { fragment.childFragmentManager.fragments.filterIsInstance<ProfileListDetailFragment.ProfilesPager>().singleOrNull() }
        // Only rows the RecyclerView holds as child views count, so names appear once cards are
        // laid out and bound; a missing pager or list gives an empty list.
        val shown = {
            val list = characters()?.recyclerView()
            list?.children?.mapNotNull { (it as? ProfileCardView)?.stateLiveData?.value?.profileName }?.toList().orEmpty()
        }
        waitFor { fragment.viewModel.subCatDetail.value.value != null && shown().isNotEmpty() }
        assertEquals("The Matrix", fragment.viewModel.subCatDetail.value.value!!.name())
        assertEquals(listOf("Neo"), shown())
        // The header and the top bar's peek show the subcategory's name.
        assertEquals("The Matrix", fragment.binding.tvName.text.toString())
        assertEquals("The Matrix", fragment.binding.appTopBar.findViewById<android.widget.TextView>(pdb.app.base.R.id.tvPeekName)!!.text.toString())
    }

    /**
     * Shared setup for the later tests. It returns once the subcategory detail has loaded but does
     * not wait for the characters' rows, so a test that needs them waits itself.
     */
    private fun openMatrix(email: String): ProfileListDetailFragment {
        signIn(email)
        Router.toSubcategory("sc-matrix")
        val activity = Robolectric.buildActivity(ProfileListDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProfileListDetailFragment>().single()
        waitFor { fragment.viewModel.subCatDetail.value.value != null }
        return fragment
    }

    // The translation switch reaches the characters' list: its names follow the switch.
    @Test
    fun translationSwitchTurnsTheListsLocalizedNamesOnAndOff() {
        val fragment = openMatrix("listdetail-translate@pdb.test")
        val characters = fragment.childFragmentManager.fragments.filterIsInstance<ProfileListDetailFragment.ProfilesPager>().single()
        fragment.viewModel.setTranslated(true)
        // The switch goes through the view model and reaches the adapter asynchronously, so the
        // flag is polled rather than read at once.
        waitFor { characters.adapter.analysisVisible }
        assertTrue(characters.adapter.analysisVisible)
        fragment.viewModel.setTranslated(false)
        waitFor { !characters.adapter.analysisVisible }
        assertFalse(characters.adapter.analysisVisible)
    }

    // Saving the subcategory from the top bar confirms it with a toast.
    @Test
    fun savingTheSubcategoryShowsTheSavedToast() {
        val fragment = openMatrix("listdetail-save@pdb.test")
        // Cleared so the wait below can only end on a toast raised by this tap, not on one left
        // from an earlier step.
        AppToast.toastEvent.value = null
        tap(fragment.requireView().findViewById<android.view.View>(pdb.app.profilebase.R.id.ivSave)!!)
        // The toast's data, held by its event (the view is only weakly referenced, and may be collected).
        val saved = app.getString(pdb.app.wording.R.string.common_saved_to_default_collection)
        waitFor { AppToast.toastEvent.value?.message == saved }
        assertTrue(fragment.viewModel.subCatDetail.value.value!!.beenSavedByMe())
        assertEquals(saved, AppToast.toastEvent.value?.message)
    }

    // Unlocking a blurred character (as the reward ad's callback does) unblurs its row.
    @Test
    fun unlockingABlurredCharacterUnblursItsRow() {
        val fragment = openMatrix("listdetail-reveal@pdb.test")
        val characters = fragment.childFragmentManager.fragments.filterIsInstance<ProfileListDetailFragment.ProfilesPager>().single()
        // getItem(0) below needs the first page loaded.
        waitFor { characters.adapter.itemCount > 0 }
        val neo = characters.adapter.getItem(0) as pdb.app.repo.profile.ProfileCard
        neo.isPersonalityTypeBlurred = true
        // The unlock acts on the scope's selectedProfile, so Neo is marked blurred and selected
        // before unlockProfile runs.
        fragment.viewModel.scope.selectedProfile = neo
        runBlocking { fragment.viewModel.scope.unlockProfile(false) }
        waitFor { neo.isPersonalityTypeBlurred == false }
        assertEquals(false, neo.isPersonalityTypeBlurred)
    }
}
