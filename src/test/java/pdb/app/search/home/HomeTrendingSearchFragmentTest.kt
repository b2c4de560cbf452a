/*
 * Adds HomeTrendingSearchFragment to a bare AppCompatActivity after signing in against the server
 * that TestAccounts.startServer runs, waits for its viewModel to stop loading, then checks the
 * trending profile rows from the view and the categories from categoriesFlow. setUp initialises
 * AppContext before starting the server.
 */
package pdb.app.search.home

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdb.app.TestAccounts
import pdb.app.search.databinding.ViewTrendingProfileBinding
import pdb.app.waitFor
import unnamed.AppContext
import unnamed.LoadState

/** The trending search loads the sections the server lists: its profiles, a row each, and its categories. */
@RunWith(RobolectricTestRunner::class)
class HomeTrendingSearchFragmentTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
    }

    @Test
    fun listsTheServersProfilesAndCategories() {
        TestAccounts.signIn("trending.user@pdb.test", logged)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = HomeTrendingSearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val model = screen.viewModel
        // loadingState turning false ends the wait; the next line checks that the load succeeded
        // rather than failed.
        waitFor { model.loadingState.value == false }
        assertEquals(LoadState.SUCCESS, model.stableState.value.loadState.data)
        // Runs the pending main-looper work so the rows are in trendingProfiles before they are
        // read.
        ShadowLooper.idleMainLooper()
        // Each child view of trendingProfiles is bound with ViewTrendingProfileBinding to read its
        // title and description.
        val rows = screen.binding.trendingProfiles.children.map { ViewTrendingProfileBinding.bind(it) }.toList()
        // The pairs are compared in order, each as title to description.
        assertEquals(listOf("Neo" to "The Matrix", "Sherlock Holmes" to "Sherlock Holmes stories"), rows.map { it.tvTitle.text.toString() to it.tvDesc.text.toString() })
        // The categories section: a header, the server's categories, then the view-all entry.
        assertEquals(listOf("Movies", "Books"), model.categoriesFlow.value.categories.orEmpty().drop(1).dropLast(1).map { it.name })
    }
}
