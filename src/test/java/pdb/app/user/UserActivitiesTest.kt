/*
 * Runs two user-part screens under Robolectric against the server that TestAccounts.startServer
 * starts, with an account signed in. Each test first sets the server's state through the Retrofit
 * APIs or the user's configs. It then builds the activity from the intent its caller starts and
 * drives it with taps, idling the main looper so that posted fragment transactions run. The
 * balance test follows one activity as its single fragment is swapped out and popped back. The
 * customize-tabs test reads the IRL cell's value and opens the sheet it leads to.
 */
package pdb.app.user

import android.app.Application
import android.content.Intent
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
import org.robolectric.shadows.ShadowLooper
import pdb.app.TestAccounts
import pdb.app.base.router.Router
import pdb.app.base.wigets.ActionCell
import pdb.app.common.UserContext
import pdb.app.user.setting.CustomizeTabsActivity
import pdb.app.user.setting.CustomizeTabsFragment
import pdb.app.user.setting.IRLSwitcherSheet
import pdb.app.user.balance.BalanceActivity
import pdb.app.user.balance.BalanceSettingFragment
import pdb.app.user.balance.CoinTransactionsFragment
import unnamed.AppContext
import unnamed.ApiClientProvider
import unnamed.CoinsApi
import pdb.app.ComposeDispatch
import pdb.app.tap
import pdb.app.waitFor
import pdb.app.windowComposeTexts

/** The part's screens, each opened from the intent its callers build, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserActivitiesTest {
    /**
     * A getter, so each use asks ApplicationProvider again rather than holding a context from
     * construction.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Handed to every startServer and signIn call; nothing in this class reads it.
     */
    private val logged = ArrayList<String>()

    /**
     * Runs before each test, so AppContext is set up, the server started and UserContext logged in
     * as "u1" before a test signs in its own account.
     */
    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        UserContext.onLogin("u1", false)
    }

    /** The intent that the screen's caller (Router) starts. */
    private fun started(open: () -> Unit): Intent {
        // Robolectric's shadow application records activity starts, so the intent is read back
        // after open() runs instead of launching a real activity.
        open()
        return shadowOf(app).nextStartedActivity
    }

    // Two grants (the day's check-in, a rewarded video) are listed once the transactions row is
    // tapped; a tap on the balance row only refreshes it.
    @Test
    fun balanceOpensItsTransactionsOnTheSameScreen() {
        // The nanoTime suffix makes a new account on each run, so only the two grants claimed
        // below can be listed.
        TestAccounts.signIn("balance.${System.nanoTime()}@pdb.test", logged)
        // Both calls go out as the account just signed in, so the server holds two coin grants
        // before the screen asks for them.
        kotlinx.coroutines.runBlocking {
            ApiClientProvider.retrofit().create(CoinsApi::class.java).claimTask()
            ApiClientProvider.retrofit().create(CoinsApi::class.java).reportTask()
        }
        ComposeDispatch.resume()
        // The intent comes from Router itself, so a change in the route's target class fails here
        // before any screen is built.
        val intent = started { Router.toBalance() }
        assertEquals(BalanceActivity::class.java.name, intent.component?.className)

        // setup() takes the activity through create, start and resume, so its fragment is attached
        // and has a view.
        val activity = Robolectric.buildActivity(BalanceActivity::class.java, intent).setup().get()
        val balance = activity.supportFragmentManager.fragments.single() as BalanceSettingFragment
        tap(balance.requireView().findViewById(R.id.balanceAction)!!)
        // single() fails if the balance tap added a fragment or swapped this one out; the screen
        // must stay as it was.
        assertTrue(activity.supportFragmentManager.fragments.single() is BalanceSettingFragment)
        tap(balance.requireView().findViewById(R.id.transactionAction)!!)
        // The swap to the transactions fragment is posted, so the looper is idled before the
        // fragments are counted.
        ShadowLooper.idleMainLooper()

        assertTrue(activity.supportFragmentManager.fragments.single() is CoinTransactionsFragment)
        val listed = listOf("Daily check-in", "Rewarded video")
        // containsAll ignores order and any other texts on the window; waitFor with the clock
        // running gives the fetch time to finish.
        assertTrue(waitFor(clock = true) { windowComposeTexts(activity.window.decorView).containsAll(listed) })
        // Back must leave the transactions fragment and show the balance fragment again, which
        // needs the swap to be on the back stack.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.single() is BalanceSettingFragment)
    }

    @Test
    fun customizeTabsShowsTheIrlSettingAndOpensItsSwitcher() {
        // The IRL setting is the server's configs'.
        TestAccounts.signIn("customize.tabs@pdb.test", logged)
        // Configs are fetched before the activity is built, so the IRL cell is drawn from the
        // server's value and not a default.
        kotlinx.coroutines.runBlocking { UserContext.current().refreshConfigs(true) }
        // As the IRL feed and its preferences start it.
        val activity = Robolectric.buildActivity(CustomizeTabsActivity::class.java, Intent(app, CustomizeTabsActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.single() as CustomizeTabsFragment
        val irl = fragment.requireView().findViewById<ActionCell>(R.id.IRLAction)!!
        // The expected text is the OFF string from the wording module, so the check follows that
        // resource and not a fixed literal.
        assertEquals(app.getString(pdb.app.wording.R.string.common_OFF), irl.binding.actionValue.text.toString())

        tap(irl)
        ShadowLooper.idleMainLooper()
        // The sheet is looked up by its tag after idling, because showing it is a posted
        // transaction.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("IRLSwitcherSheet") is IRLSwitcherSheet)
    }
}
