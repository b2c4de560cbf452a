/*
 * Drives CoinsEngageViewModel against the server that TestAccounts.startServer starts, and reads
 * the model's state flow. On construction the model loads the check-in calendar and the task
 * packs. performTask claims the first day. refreshCoins and refreshAfterAction update the balance
 * and the packs, and TransactionsPagingSource lists the grants. Each test builds a new model after
 * setUp has initialised the app context, started the server and signed in an address no earlier
 * test used. Every expectation is polled with waitFor, because the model updates asynchronously.
 */
package pdb.app.user.coins

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContext
import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import pdb.app.user.balance.TransactionsPagingSource
import pdb.app.waitFor

/** The coins screen's model: the daily check-in and the rewarded ad, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CoinsEngageViewModelTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        // The nanoTime suffix makes the address unique to this test, so the check-ins and grants
        // of other tests do not land on this account.
        signIn("coins.${System.nanoTime()}@pdb.test")
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun checkingInClaimsTheFirstDayOnce() {
        val vm = CoinsEngageViewModel()
        // The check-in and the packs load separately, so the test waits for both before it reads
        // either.
        assertTrue(waitFor { vm.state.value.checkIn != null && vm.state.value.packs.isNotEmpty() })
        assertEquals(listOf("shortVideo", "inviteFriends", "tiktok", "goPremium"), vm.state.value.packs.map { it.type })
        assertEquals("ready", vm.state.value.checkIn!!.results.first().status)

        var shown = false
        // The callback only sets shown. The wait also needs available to turn false, so the
        // callback alone does not count as the claim reaching the state.
        vm.performTask { shown = true }
        assertTrue(waitFor { shown && vm.state.value.checkIn?.available == false })
        val days = vm.state.value.checkIn!!.results
        assertEquals(listOf("collected", "coming", "locked"), days.take(3).map { it.status })
        // Day two unlocks within the next 24 hours (86,400 s), and day three exactly one day after
        // it: for example 3,600 and then 90,000.
        assertTrue(days[1].nextStageSecond in 1..86_400)
        assertEquals(days[1].nextStageSecond + 86_400, days[2].nextStageSecond)

        // The balance shows the day's coins once synced.
        vm.refreshCoins()
        // The day's check-in grants 5 coins, so a synced balance of 5 shows that refreshCoins read
        // it back.
        assertTrue(waitFor { vm.state.value.coins == 5 })
    }

    @Test
    fun theTransactionsPageListsTheGrantsNewestFirst() {
        val vm = CoinsEngageViewModel()
        assertTrue(waitFor { vm.state.value.checkIn != null })
        var shown = false
        vm.performTask { shown = true }
        assertTrue(waitFor { shown && vm.state.value.checkIn?.available == false })
        // After the check-in, refreshAfterAction brings the balance to 10: 5 for the day plus 5
        // for the rewarded video, the same two grants the page below lists.
        vm.refreshAfterAction()
        assertTrue(waitFor { vm.state.value.coins == 10 })

        val page = runBlocking {
            // A Refresh with a null key asks for the first page of up to 10 items. Only two grants
            // exist, so nextKey must be null.
            TransactionsPagingSource().load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        assertEquals(listOf("Rewarded video" to 5, "Daily check-in" to 5), page.data.map { it.description to it.coins })
        // Both grants must be stamped within the last minute, which also excludes a createDate in
        // the future.
        assertTrue(page.data.all { System.currentTimeMillis() - it.createDate in 0..60_000 })
        assertEquals(null, page.nextKey)
    }

    @Test
    fun aRewardedAdPaysItsPackAndCountsDown() {
        val vm = CoinsEngageViewModel()
        assertTrue(waitFor { vm.state.value.packs.isNotEmpty() })
        assertEquals(10, vm.state.value.packs.first { it.type == "shortVideo" }.free)

        // With no check-in first, refreshAfterAction alone pays the shortVideo pack's 5 coins and
        // takes its free count from 10 to 9.
        vm.refreshAfterAction()
        assertTrue(waitFor { vm.state.value.coins == 5 && vm.state.value.packs.first { it.type == "shortVideo" }.free == 9 })
    }
}
