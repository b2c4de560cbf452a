/*
 * Starts OnboardingCategoryActivity with a bare intent and checks the screen against answers taken
 * straight from OnboardingApi. The test first fetches the categories itself. It then waits until
 * the fragment's view model and grid hold the same names and count. Next it taps the first two
 * cells and the Next button. Last, it expects the subcategory fragment to load, in the same order,
 * what fetchCategories returns for those two ids.
 */
package pdb.app.onboarding.category

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.onboarding.R
import pdb.app.onboarding.api.OnboardingApi
import pdb.app.onboarding.subcategory.SubcategoryOnboardingFragment
import pdb.app.tap
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext

/**
 * The interests step as the check-in step opens it (Router.toOnboardingCategory, no extras): the
 * server's categories fill the grid; two picked ones lead to their subcategories.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingCategoryActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        TestAccounts.signIn("onboarding-category-${System.nanoTime()}@pdb.test", logged)
    }

    @Test
    fun showsTheServersCategoriesAndTheirSubcategoriesAfterTwoPicks() {
        val api = ApiClientProvider.retrofit().create(OnboardingApi::class.java)
        // The categories are fetched before the activity starts, so the expected values come from
        // the same API the screen uses. orEmpty turns a missing result into an empty list, which
        // the next assertion rejects.
        val categories = runBlocking { api.getCategories().data.result.orEmpty() }
        // Two cells are tapped below, so the test needs at least two categories to have cells to
        // tap.
        assertTrue(categories.size >= 2)

        val activity = Robolectric.buildActivity(OnboardingCategoryActivity::class.java, Intent(app, OnboardingCategoryActivity::class.java)).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is CategoryOnboardingFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CategoryOnboardingFragment>().single()
        waitFor { fragment.viewModel.uiState.value.categories.data != null }
        assertEquals(categories.map { it.name }, fragment.viewModel.uiState.value.categories.data?.map { it.name })

        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.rvCategories)!!
        // The wait is for childCount to equal the number of categories, so every cell is laid out.
        // That makes children 0 and 1 the first two categories in API order.
        waitFor { grid.childCount == categories.size }
        assertEquals(categories.size, grid.adapter?.itemCount)
        tap(grid.getChildAt(0))
        tap(grid.getChildAt(1))
        tap(fragment.requireView().findViewById(R.id.btnNext)!!)

        // The taps hit cells 0 and 1, so the expected ids are the first two in the API list, in
        // that order.
        val picked = categories.take(2).map { it.id }
        // The expected subcategories come from the same call and body shape the screen is expected
        // to send for those ids.
        val expected = runBlocking { api.fetchCategories(pdb.app.onboarding.api.CategoryIDSBody(picked)).data.result.orEmpty() }
        waitFor { activity.supportFragmentManager.fragments.any { it is SubcategoryOnboardingFragment } }
        val sub = activity.supportFragmentManager.fragments.filterIsInstance<SubcategoryOnboardingFragment>().single()
        waitFor { sub.viewModel.stateFlow.value.categories.data != null }
        // The loaded data is a pair, and its second part holds the subcategories, compared here by
        // id and in order.
        assertEquals(expected.map { it.id }, sub.viewModel.stateFlow.value.categories.data?.second?.map { it.id })
    }
}
