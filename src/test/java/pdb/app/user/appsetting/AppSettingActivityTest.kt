package pdb.app.user.appsetting

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.user.R
import unnamed.AppContext
import pdb.app.wording.R as WordingR

/** The settings screen, opened as the user center opens it, shows the version and leads on to the account screen. */
@RunWith(RobolectricTestRunner::class)
class AppSettingActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun opensFromTheUserCenterAndLeadsToTheAccount() {
        signIn("app.settings@pdb.test")
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java, Intent(app, AppSettingActivity::class.java)).setup().get()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<AppSettingFragment>().single()
        val version = settings.requireView().findViewById<TextView>(R.id.tvVersion)!!
        assertEquals(app.getString(WordingR.string.version_setting, "2.68.1(1636)"), version.text.toString())

        settings.requireView().findViewById<android.view.View>(R.id.setting_manage_account)!!.performClick()
        ShadowLooper.idleMainLooper()
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<ManageAccountFragment>().size)
    }
}
