/*
 * Tests EducationLevelProvider.getEducationLevels for a logged-in user under two configs. With no
 * institution config it yields seven fixed levels, ids "0" to "6", headed by the Not Displayed
 * wording. With an institution config it yields that wording as level "0", followed by the
 * institution's own levels.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.network.EducationLevel
import pdb.app.network.UserConfigs
import pdb.app.network.UserInstitutionConfig

@RunWith(RobolectricTestRunner::class)
class EducationLevelProviderTest {

    /**
     * Read from resources in setUp, so the expected text matches the app's wording.
     */
    private lateinit var notDisplayed: String

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        // A logged-in user is needed before the configs are replaced.
        UserContext.onLogin("edu-user", false)
        notDisplayed = app.getString(pdb.app.wording.R.string.common_Not_Displayed)
    }

    @Test
    fun withoutAnInstitutionTheFixedLevelsFollowNotDisplayed() {
        // Empty configs carry no institution config.
        UserContext.getInstance().updateConfigs(UserConfigs())

        val levels = EducationLevelProvider.getEducationLevels()

        assertEquals(listOf("0", "1", "2", "3", "4", "5", "6"), levels.map { it.id })
        assertEquals(notDisplayed, levels.first().level)
    }

    @Test
    fun anInstitutionsLevelsReplaceTheFixedOnesAfterNotDisplayed() {
        val own = listOf(EducationLevel("10", "Freshman"), EducationLevel("11", "Senior"))
        UserContext.getInstance().updateConfigs(UserConfigs(userInstitutionConfig = UserInstitutionConfig(own)))

        val levels = EducationLevelProvider.getEducationLevels()

        // The fixed levels "1" to "6" are gone and only the Not Displayed entry stays ahead of the
        // institution's levels.
        assertEquals(listOf(EducationLevel("0", notDisplayed)) + own, levels)
    }
}
