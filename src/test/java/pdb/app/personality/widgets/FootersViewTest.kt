package pdb.app.personality.widgets

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.repo.typology.BannerFooter
import pdb.app.viewTexts
import unnamed.AppContext

/** The footer banners, two to a row: a new list replaces the rows of the one before. */
@RunWith(RobolectricTestRunner::class)
class FootersViewTest {

    private fun footers(n: Int) = List(n) { BannerFooter(null, "Footer $it", "image", null) }

    @Test
    fun aShorterListLeavesNoRowsOfTheLongerOne() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = FootersView(activity)
        activity.setContentView(view)

        view.bindFooters(footers(5))
        view.bindFooters(footers(2))
        assertEquals(listOf("Footer 0", "Footer 1"), viewTexts(view))
    }
}
