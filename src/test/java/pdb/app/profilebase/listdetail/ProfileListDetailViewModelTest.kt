/*
 * Drives ProfileListDetailViewModel without a screen, against the server TestAccounts.startServer
 * runs, with each test under its own signed-in account. matrixLoaded loads "sc-matrix" and polls
 * until subCatDetail holds it. The tests then collect the view model's paging flows to completion
 * and read the last event, or call its other loaders and read the state they publish.
 */
package pdb.app.profilebase.listdetail

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileCast
import pdb.app.waitFor
import unnamed.LoadState
import unnamed.AppContext

/** The list detail view model loads the subcategory the server holds and pages its profiles. */
@RunWith(RobolectricTestRunner::class)
class ProfileListDetailViewModelTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Sign-in here goes through signInWithInfo rather than signIn.
     */
    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    /** A view model that has loaded the "sc-matrix" subcategory. */
    private fun matrixLoaded(): ProfileListDetailViewModel {
        val viewModel = ProfileListDetailViewModel()
        viewModel.loadSubCategoryDetail("sc-matrix")
        waitFor { viewModel.subCatDetail.value.value != null }
        return viewModel
    }

    @Test
    fun loadsTheSubcategoryAndPagesItsProfiles() {
        signIn("listdetail-vm@pdb.test")
        val viewModel = matrixLoaded()
        assertEquals("The Matrix", viewModel.subCatDetail.value.value!!.name())

        // toList collects until the flow completes; the last event carries the loaded page and its
        // load state.
        val events = runBlocking { viewModel.profilesFlow("sc-matrix").toList() }
        val page = events.last()
        assertEquals(listOf("Neo"), page.items.orEmpty().filterIsInstance<Profile>().map { it.name })
        // One page holds them all: it ends the list, and the next collection only says so.
        assertEquals(LoadState.NO_MORE, page.loadState)
        assertEquals(listOf(LoadState.NO_MORE), runBlocking { viewModel.profilesFlow("sc-matrix").toList() }.map { it.loadState })
    }

    @Test
    fun theCastsAndCrewsTabsAndTheCategoryLabelComeFromTheSubcategory() {
        signIn("listdetail-casts@pdb.test")
        val viewModel = matrixLoaded()
        assertEquals("c-movies", viewModel.subCatDetail.value.value!!.categoryId())
        assertEquals("Movies", viewModel.subCatDetail.value.value!!.newLabels(app).first().text)

        val casts = runBlocking { viewModel.profileCastsFlow("sc-matrix").toList() }.last().items.orEmpty().filterIsInstance<ProfileCast>()
        assertEquals(listOf("Neo" to "Keanu Reeves"), casts.map { it.characterProfile.name to it.castProfile?.name })
        // The crews land in listProfile as one mixed list of CrewHeader and Profile rows, here the
        // header Starring and then Keanu Reeves. That is why the mapping takes the name from
        // whichever kind it meets; any other type would fail the cast.
        runBlocking { viewModel.getSubCategoryCrews("sc-matrix") }
        assertEquals(listOf("Starring", "Keanu Reeves"), viewModel.listProfile.value.result.orEmpty().map { (it as? unnamed.CrewHeader)?.name ?: (it as Profile).name })
    }

    @Test
    fun savingTheSubcategoryLeavesItsResultForTheScreen() {
        signIn("listdetail-save@pdb.test")
        val viewModel = matrixLoaded()

        viewModel.saveSubCategory(viewModel.subCatDetail.value.value!!)
        // The save's outcome is read from loading, which is polled until it reports SUCCESS.
        waitFor { viewModel.loading.value == LoadState.SUCCESS }

        assertEquals(LoadState.SUCCESS, viewModel.loading.value)
    }
}
