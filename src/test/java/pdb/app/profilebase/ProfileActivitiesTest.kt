/*
 * Opens the category screens from the intents Router starts, builds each activity under
 * Robolectric and follows taps from one screen to the next. started captures the intent a Router
 * call launches. descendants flattens a view tree so tests can pick views by type or text. setUp
 * initialises AppContext, starts the server and calls UserContext.onLogin for "u1" before any
 * screen is built, and the first test also signs in a new account. That first test goes from all
 * categories to a category page, then to a subcategory list and its casts and crews tabs. The
 * second checks a category page's name, subcategories and profiles.
 */
package pdb.app.profilebase

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.TestAccounts
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.profilebase.category.AllCategoriesActivity
import pdb.app.profilebase.category.AllCategoriesFragment
import pdb.app.profilebase.category.CategoryActivity
import pdb.app.profilebase.category.CategoryFragment
import pdb.app.profilebase.category.SubcategoryPager
import pdb.app.profilebase.listdetail.ProfileListDetailActivity
import pdb.app.profilebase.listdetail.ProfileListDetailFragment
import pdb.app.profilebase.profile.ProfileCardView
import pdb.app.repo.profile.Profile
import pdb.app.shownTexts
import pdb.app.tap
import pdb.app.viewTexts
import pdb.app.waitFor
import unnamed.AppContext
import unnamed.CategorySection

/** The part's screens, each opened from the intent its callers build, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivitiesTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The same list goes to startServer and to signIn, so the lines both of them add end up in one
     * place.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        UserContext.onLogin("u1", false)
    }

    /** The intent that the screen's caller (Router) starts. */
    private fun started(open: () -> Unit): Intent {
        open()
        // The Router call runs first, so the intent just started is the one returned.
        // nextStartedActivity also takes that intent off the queue, so later checks see only
        // starts made after this point.
        return shadowOf(app).nextStartedActivity
    }

    // All categories, laid out on the default screen: a tap on the group's header (no link) opens
    // nothing; "Movies" opens its page, whose "The Matrix" opens the list, whose casts and crews tabs
    // each show their page.
    @Test
    fun aCategoryOpensItsSubcategoryWhoseListSwitchesToCastsAndCrews() {
        // nanoTime makes the email new on every run.
        TestAccounts.signIn("categories.${System.nanoTime()}@pdb.test", logged)
        val intent = started { Router.toAllCategory("Hobbies") }
        assertEquals(AllCategoriesActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(AllCategoriesActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as AllCategoriesFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvCategories)!!
        waitFor { shownTexts(list, R.id.tvName).containsAll(listOf("Movies", "Books")) }
        // getDatas lists the group header, named "Categories", before the group's two categories.
        val items = (list.adapter as pdb.app.profilebase.category.CategoryGridAdapter).getDatas()
        assertEquals(listOf("Categories", "Movies", "Books"), items.map { it.name })

        // Child 0 is the header. The started intents were already taken off the queue, so a null
        // here means the tap on the header started nothing.
        tap(list.getChildAt(0))
        assertNull(shadowOf(app).nextStartedActivity)
        // The Movies cell is found by its text, not its position; single fails if that text is
        // missing or appears twice.
        val movies = (0 until list.childCount).map(list::getChildAt).single { it.findViewById<TextView>(R.id.tvName)?.text == "Movies" }
        // The tap goes to ivCover inside the Movies cell, and a CategoryActivity start is expected
        // from it.
        tap(movies.requireViewById(R.id.ivCover))
        val category = shadowOf(app).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, category.component?.className)

        val page = Robolectric.buildActivity(CategoryActivity::class.java, category).setup().get()
        val pager = (page.supportFragmentManager.fragments.single() as CategoryFragment).requireView().requireViewById<View>(R.id.subCategoryPager)
        // Subcategories load into the pager asynchronously, so the test waits for "The Matrix" to
        // appear.
        waitFor { "The Matrix" in viewTexts(pager) }
        // The SubcategoryPager is matched by its tvName text, then the whole view is tapped.
        tap(descendants(pager).filterIsInstance<SubcategoryPager>().single { it.tvName.text == "The Matrix" })
        val subcategory = shadowOf(app).nextStartedActivity
        assertEquals(ProfileListDetailActivity::class.java.name, subcategory.component?.className)

        val detail = Robolectric.buildActivity(ProfileListDetailActivity::class.java, subcategory).setup().get()
        val listPage = detail.supportFragmentManager.fragments.filterIsInstance<ProfileListDetailFragment>().single()
        val tabs = listPage.requireView().requireViewById<ViewGroup>(R.id.layoutFilter)
        // isShown is true only when the view and all its parents are visible, so this waits until
        // the whole tab row is on screen.
        waitFor { tabs.isShown }
        // tab returns the only TextView in the tab row whose text equals the given string
        // resource.
        fun tab(name: Int) = descendants(tabs).filterIsInstance<TextView>().single { it.text == app.getString(name) }
        // shown counts only a resumed fragment of the given pager class, so a page's texts appear
        // only once its tab is current. For rows that are ProfileCardViews, the profileName from
        // their state is added to the row's texts.
        fun shown(page: Class<*>) = listPage.childFragmentManager.fragments.firstOrNull { page.isInstance(it) && it.isResumed }
            ?.let { (it as ProfileListDetailFragment.Pager).recyclerView() }?.let { rv -> (0 until rv.childCount).map(rv::getChildAt).flatMap { viewTexts(it) + listOfNotNull((it as? ProfileCardView)?.stateLiveData?.value?.profileName) } }.orEmpty()
        tap(tab(pdb.app.wording.R.string.subcategory_filter_casts))
        // The wait is on one name, so the page has loaded before the assertion that follows checks
        // both texts.
        waitFor { "Keanu Reeves" in shown(ProfileListDetailFragment.CastsPager::class.java) }
        assertTrue(shown(ProfileListDetailFragment.CastsPager::class.java).containsAll(listOf("Neo", "Keanu Reeves")))
        tap(tab(pdb.app.wording.R.string.subcategory_filter_crews))
        waitFor { "Starring" in shown(ProfileListDetailFragment.CrewsPager::class.java) }
        assertTrue(shown(ProfileListDetailFragment.CrewsPager::class.java).containsAll(listOf("Starring", "Keanu Reeves")))
    }

    /**
     * Returns the view itself first, then every descendant, depth first and in child order.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun categoryPageShowsItsSubcategoriesAndProfiles() {
        // No signIn is made here; the only user is the one set through onLogin in setUp.
        val intent = started { Router.toCategory("c-movies") }
        assertEquals(CategoryActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        val view = (activity.supportFragmentManager.fragments.single() as CategoryFragment).requireView()
        val profiles = (view.requireViewById<RecyclerView>(R.id.rvResults).adapter as ConcatAdapter)
            .adapters.filterIsInstance<ProfileAdapter>().single()
        // The subcategories and the profiles load separately, so the wait covers both before
        // anything is asserted.
        waitFor { "The Matrix" in viewTexts(view.requireViewById(R.id.subCategoryPager)) && profiles.itemCount > 0 }

        assertEquals("Movies", view.requireViewById<TextView>(R.id.tvCatName).text.toString())
        assertTrue("The Matrix" in viewTexts(view.requireViewById(R.id.subCategoryPager)))
        // The profile list must hold exactly one profile, with the id "p-neo".
        assertEquals(listOf("p-neo"), profiles.getItemsCopy().map { (it as Profile).id })
    }
}
