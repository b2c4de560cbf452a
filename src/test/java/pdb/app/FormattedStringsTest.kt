package pdb.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.repo.profile.Subcategory
import unnamed.AppContext

// Strings that the code formats with arguments hold a placeholder, so the argument shows.
@RunWith(RobolectricTestRunner::class)
class FormattedStringsTest {
    /** The app does this first, in App.onCreate; views read the context through it. */
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun subcategoryTitleShowsTheAltNameThroughItsWording() {
        val sub = Subcategory(
            altName = "Les Mis", beenSavedByMe = false, catIcon = null, group = "Books", id = "7",
            image = null, name = "Les Miserables", topProfiles = null, profileCount = 0, savedCount = 0,
            wiki = "", credit = null, category = null, bubble = null,
        )
        assertEquals("Les MiserablesLes Mis with brace", sub.title(context))
    }
}
