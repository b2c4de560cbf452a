package pdb.app.tweak

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pdb.app.tap
import pdb.app.waitFor
import unnamed.AppContext

/** The tweaks screen opens on the app's own Firebase start, lists the settings, shows all configs when tapped, and tells a changed server domain. */
@RunWith(RobolectricTestRunner::class)
class TweaksActivityTest {

    @Test
    fun listsTheSettingsAndTellsAChangedServerDomainOnFinish() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        val activity = Robolectric.buildActivity(TweaksActivity::class.java).setup().get()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.settings) as TweaksActivity.SettingsFragment
        for (key in listOf("api_domain", "apiIsStaging", "share_domain", "mockOnboardingUser", "showFullError")) {
            assertNotNull(key, settings.findPreference(key))
        }

        // "Show all configs", tapped, opens the dialog of the remote configs.
        waitFor(seconds = 1, clock = true) { false }
        tap(activity.findViewById(R.id.tvShowAllConfigs)!!)
        assertTrue(waitFor(clock = true) { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().dismiss()

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("api_domain", "http://localhost").commit()
        activity.finish()

        assertEquals(912, shadowOf(activity).resultCode)
    }
}
