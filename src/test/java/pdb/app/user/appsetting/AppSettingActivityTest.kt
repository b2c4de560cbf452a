/*
 * Each test opens AppSettingActivity as a signed-in account and works with the AppSettingFragment
 * found among its fragments. The tests cover the version row and its link to the account screen,
 * the AI-reply and chat-translation switches, the language and the region-visibility setting of
 * the privacy screen, and the tap sequence on the version that opens TweaksActivity. Server state
 * is checked with UserApi.getUserInfo through `serverUser`, and the locale with a raw OkHttp call
 * to the settings path. Because taps only queue work and network calls, each server check is given
 * to waitFor before it is asserted.
 */
package pdb.app.user.appsetting

import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.composeRoot

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.wigets.ActionCell
import pdb.app.base.wigets.Switcher
import pdb.app.common.UserContext
import pdb.app.user.R
import pdb.app.waitFor
import pdb.app.tap
import pdb.app.scrolledTo
import pdb.app.tweak.TweaksActivity
import android.os.Looper
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.UserApi
import unnamed.UserUpdateRequest
import pdb.app.wording.R as WordingR

/** The settings screen, opened as the user center opens it, shows the version and leads on to the account screen. */
@RunWith(RobolectricTestRunner::class)
class AppSettingActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Handed to TestAccounts when the server starts and on each sign-in, so both share one list
     * for this test instance.
     */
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
        // setup() runs create, start and resume, so the settings fragment's view exists when it is
        // looked up next.
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java, Intent(app, AppSettingActivity::class.java)).setup().get()
        // single() fails the test unless exactly one AppSettingFragment is attached.
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<AppSettingFragment>().single()
        val version = settings.requireView().findViewById<TextView>(R.id.tvVersion)!!
        // The version row must read exactly the version_setting string with this version and build
        // number filled in.
        assertEquals(app.getString(WordingR.string.version_setting, "2.68.1(1636)"), version.text.toString())

        tap(settings.requireView().findViewById<android.view.View>(R.id.setting_manage_account)!!)
        // Tapping the row queues the navigation; idling the looper and then executing pending
        // transactions attaches ManageAccountFragment before it is counted.
        ShadowLooper.idleMainLooper()
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<ManageAccountFragment>().size)
    }

    /**
     * Each call fetches the user from the server again, so every check in a waitFor block sees
     * fresh data rather than the app's cached copy.
     */
    private fun serverUser(id: String) = runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).getUserInfo(id) }.data.userInfo

    /**
     * The Switcher is found among the cell's direct children; single() fails if there is none or
     * more than one.
     */
    private fun switcherOf(cell: ActionCell): Switcher = (0 until cell.childCount).map(cell::getChildAt).filterIsInstance<Switcher>().single()

    @Test
    fun theSwitchesTheLanguageAndTheRegionShownAreKeptOnTheServer() {
        // Returns the user id, which later builds the settings URL and the getUserInfo calls.
        val id = TestAccounts.signInWithInfo("app.settings.switches@pdb.test", logged)
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java, Intent(app, AppSettingActivity::class.java)).setup().get()
        val view = activity.supportFragmentManager.fragments.filterIsInstance<AppSettingFragment>().single().requireView()
        val ai = switcherOf(view.findViewById(R.id.settingAIReplies)!!)
        val translate = switcherOf(view.findViewById(R.id.settingChatTranslate)!!)

        // Both switches on, then translation off again by a second tap.
        tap(scrolledTo(ai))
        // Waiting for translation to be on at the server before the next tap keeps the second tap
        // from overlapping the first update.
        tap(scrolledTo(translate))
        waitFor { serverUser(id).chatTranslationEnabled }
        tap(translate)
        // Both values are checked in one condition, so the wait ends only once the AI flag has
        // stuck and translation has been switched back off.
        waitFor { serverUser(id).enableAIReply == true && !serverUser(id).chatTranslationEnabled }
        assertEquals(true, serverUser(id).enableAIReply)
        assertFalse(serverUser(id).chatTranslationEnabled)

        // The language picked, as the picker's sheet queues it.
        UserContext.current().userUpdater().update(UserUpdateRequest(UserContext.current().currentUser(), "fr"))
        // The request targets the user's settings path on the same base URL as the Retrofit
        // client.
        val settings = okhttp3.Request.Builder().url(ApiClientProvider.baseUrl + "api/v2/users/$id/settings").build()
        // Each call runs a new request and `use` closes the response, so the waitFor below can
        // poll it repeatedly.
        fun locale() = ApiClientProvider.okHttpClient().newCall(settings).execute().use { it.body!!.string() }
        // A substring check on the raw JSON body, so it depends on the server writing the pair
        // with no spaces.
        assertTrue(waitFor { "\"locale\":\"fr\"" in locale() })

        // The privacy screen, opened from its row, and its "show my region" switch, with the location off: a tap hides the user's region, a second shows it again.
        assertEquals(true, serverUser(id).region?.shown)
        // Called before the privacy screen opens.
        ComposeDispatch.resume()
        // Under Robolectric the tap only records the start intent; the next two lines read that
        // intent and build the activity from it by hand.
        tap(scrolledTo(view.findViewById<android.view.View>(R.id.settingPrivacy)!!))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AppPrivacySettingActivity::class.java.name, opened?.component?.className)
        val privacy = Robolectric.buildActivity(AppPrivacySettingActivity::class.java, opened).setup().get()
        val showRegion = app.getString(WordingR.string.show_my_region)
        // Looks for a clickable node in the merged semantics tree whose text starts with the "show
        // my region" label (startsWith, since the row may hold more text) and taps it. The search
        // is retried through waitFor with the clock flag set, and the tap fails with `!!` if no
        // such row is found.
        fun tapShowRegion() {
            var cell: SemanticsNode? = null
            assertTrue(waitFor(clock = true) {
                cell = composeRoot(privacy.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { node ->
                    node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith(showRegion) }
                }
                cell != null
            })
            tap(privacy.window.decorView, cell!!)
        }
        tapShowRegion()
        // Both the server copy and the app's cached userInfo must show the region hidden, so the
        // screen's update reached both places.
        assertTrue(waitFor { serverUser(id).region?.shown == false && UserContext.current().userInfo.value?.region?.shown == false })
        // The location flag stays false, matching the "with the location off" case.
        assertEquals(false, serverUser(id).region?.useLocation)
        tapShowRegion()
        assertTrue(waitFor { serverUser(id).region?.shown == true && UserContext.current().userInfo.value?.region?.shown == true })
    }

    // On a channel other than Google Play: four quick taps on the version and a pause open
    // nothing; five quick taps open the tweaks screen.
    @Test
    fun fiveQuickTapsOnTheVersionOpenTheTweaks() {
        // The property is set before the activity is created, and the finally block clears it, so
        // no other test runs with this channel.
        System.setProperty("pdb.channel", "internal")
        try {
            signIn("app.settings.version@pdb.test")
            val activity = Robolectric.buildActivity(AppSettingActivity::class.java, Intent(app, AppSettingActivity::class.java)).setup().get()
            val version = activity.supportFragmentManager.fragments.filterIsInstance<AppSettingFragment>().single().requireView().findViewById<TextView>(R.id.tvVersion)!!
            // The version row must be scrolled into view before the taps can reach it.
            scrolledTo(version)
            // One idle second first, so the four taps below start a fresh run of quick taps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            repeat(4) { tap(version) }
            // This second pause comes after four taps; since nothing opens, four taps followed by
            // a pause do not count as the full run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNull(shadowOf(app).nextStartedActivity)
            // Five taps with no pause between them must open TweaksActivity.
            repeat(5) { tap(version) }
            assertEquals(TweaksActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        } finally {
            System.clearProperty("pdb.channel")
        }
    }
}
