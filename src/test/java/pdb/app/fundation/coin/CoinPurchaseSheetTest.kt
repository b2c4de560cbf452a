/*
 * Opens the coin purchase sheet the way the router does, for a logged-in user. With no billing
 * store reachable, it checks that the sheet's view model ends in the error load state instead of
 * listing priced packs.
 */
package pdb.app.fundation.coin

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.waitFor
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.LoadState
import unnamed.Navigation

@RunWith(RobolectricTestRunner::class)
class CoinPurchaseSheetTest {

    @Test
    fun withoutTheStoreTheCoinPacksEndInTheRetryState() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        // The base URL property is set only when absent, so a server already started in the same
        // JVM is reused rather than started twice.
        if (System.getProperty(ApiClientProvider.BASE_URL_PROPERTY) == null) {
            System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        }
        UserContext.onLogin("u-ada", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // As Router.showBuyCoins opens it.
        val sheet = Navigation.to(Router.COIN_BUY).create() as BottomSheetDialogFragment
        sheet.show(activity.supportFragmentManager, "BuyCoinSheet")
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment created for Router.COIN_BUY must be the CoinPurchaseSheet type, checked
        // after it has been shown.
        assertTrue(sheet is CoinPurchaseSheet)
        assertTrue(sheet.dialog!!.isShowing)

        // No store answers here: the packs can't be priced, so the sheet offers a retry (after the
        // connection's retries, which wait 1, 2 and 3 s on top of the billing library's own tries).
        val state = ViewModelProvider(sheet)[CoinPurchaseViewModel::class.java].state()
        // The 60 s limit leaves room for the connection's retry waits before the error state
        // appears.
        waitFor(seconds = 60) { state.value?.loadState == LoadState.ERROR }
        assertEquals(LoadState.ERROR, state.value?.loadState)
    }
}
