package pdb.app.profilebase

import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.profilebase.category.AllCategoriesActivity
import pdb.app.profilebase.category.AllCategoriesFragment
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.CategorySection

/** The part's screens, each opened from the intent its callers build, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivitiesTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AppContext.init(app)
        if (System.getProperty(ApiClientProvider.BASE_URL_PROPERTY) == null) {
            System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        }
        PdbServer.start(ApiClientProvider.baseUrl.toHttpUrl().port)
        UserContext.onLogin("u1", false)
    }

    /** The intent that the screen's caller (Router) starts. */
    private fun started(open: () -> Unit): Intent {
        open()
        return shadowOf(app).nextStartedActivity
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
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
}
