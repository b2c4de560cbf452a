package pdb.app.profilebase

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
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
import pdb.app.repo.profile.Profile
import pdb.app.viewTexts
import pdb.app.waitFor
import unnamed.AppContext
import unnamed.CategorySection

/** The part's screens, each opened from the intent its callers build, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivitiesTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer()
        UserContext.onLogin("u1", false)
    }

    /** The intent that the screen's caller (Router) starts. */
    private fun started(open: () -> Unit): Intent {
        open()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun allCategoriesListsTheServersCategoriesUnderTheirGroup() {
        val intent = started { Router.toAllCategory("Hobbies") }
        assertEquals(AllCategoriesActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(AllCategoriesActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as AllCategoriesFragment
        assertEquals("Hobbies", fragment.requireArguments().getString("title"))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvCategories)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        val items = (list.adapter as pdb.app.profilebase.category.CategoryGridAdapter).getDatas()
        assertTrue(items.first() is CategorySection)
        assertEquals(listOf("Categories", "Movies", "Books"), items.map { it.name })
    }

    @Test
    fun categoryPageShowsItsSubcategoriesAndProfiles() {
        val intent = started { Router.toCategory("c-movies") }
        assertEquals(CategoryActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        val view = (activity.supportFragmentManager.fragments.single() as CategoryFragment).requireView()
        val profiles = (view.requireViewById<RecyclerView>(R.id.rvResults).adapter as ConcatAdapter)
            .adapters.filterIsInstance<ProfileAdapter>().single()
        waitFor { "The Matrix" in viewTexts(view.requireViewById(R.id.subCategoryPager)) && profiles.itemCount > 0 }

        assertEquals("Movies", view.requireViewById<TextView>(R.id.tvCatName).text.toString())
        assertTrue("The Matrix" in viewTexts(view.requireViewById(R.id.subCategoryPager)))
        assertEquals(listOf("p-neo"), profiles.getItemsCopy().map { (it as Profile).id })
    }
}
