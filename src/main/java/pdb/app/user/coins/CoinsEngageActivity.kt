/*
 * Hosts a coin-earning screen that requires a "uid" extra and hooks the current ad session before
 * composing its UI. A local rewarded flag is shared by the ad callbacks: the check callback shows
 * a loading dialog only while it is set, and the earn callback clears it. Picking a coin pack into
 * Compose state opens a modal bottom sheet, and clearing it closes the sheet.
 */
package pdb.app.user.coins

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.ui.BaseActivity
import pdb.app.fundation.AdLoadingDialog
import pdb.app.fundation.coin.CoinPurchaseViewModel
import pdb.app.repo.coin.CoinPack
import pdb.app.user.balance.BalanceManagerViewModel
import unnamed.AdSessionManager
import unnamed.AnalyticsTracker
import unnamed.LifecycleHolder
import unnamed.LottieAlertDialog
import unnamed.PdbTheme
import unnamed.ShapeProvider
import unnamed.setNavBarColorForActivity

internal class CoinsEngageActivity : BaseActivity() {
  private val coinPurchaseViewModel by viewModels<CoinPurchaseViewModel>()
  private val balanceManagerViewModel by viewModels<BalanceManagerViewModel>()
  private val coinsEngageViewModel: CoinsEngageViewModel by viewModels<CoinsEngageViewModel>()

  @OptIn(ExperimentalMaterial3Api::class)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing "uid" extra throws here and stops onCreate; the value itself is not kept.
    intent.getStringExtra("uid")!!
    setNavBarColorForActivity()
    // Both ad callbacks capture this variable, so each reads the value it holds when it runs.
    var rewarded = false
    AdSessionManager.current()?.tryReveal()
    AdSessionManager.current()?.observeAutostartScenario(
      LifecycleHolder(
        this.lifecycle,
        onCheck = {
          if (rewarded) {
            AdLoadingDialog.show(supportFragmentManager)
            AdSessionManager.current()?.onLoadingShown()
          }
          rewarded
        },
        onEarnOrLock = {
          AnalyticsTracker.logEvent("adRewardedByCoin")
          rewarded = false
          coinsEngageViewModel.refreshAfterAction()
          LottieAlertDialog(this, "coins_engage.json").showSafely()
        })
    )
    setContent {
      val scope = rememberCoroutineScope()
      val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
      // Null means no sheet is shown; SheetContent and SheetBody share this holder.
      val coinPackUnsafe = remember { mutableStateOf<CoinPack?>(null) }
      PdbTheme.PdbThemeContent { SheetContent(this@CoinsEngageActivity, rewarded, coinPackUnsafe) }
      coinPackUnsafe.value?.also {
        // A pack missing max, min or link returns from the whole setContent lambda, so no sheet is
        // composed for it.
        val max = it.max ?: return@setContent
        val min = it.min ?: return@setContent
        val link = it.link ?: return@setContent
        val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ModalBottomSheet(
          onDismissRequest = {
            coinPackUnsafe.value = null
            scope.launch { sheetState.hide() }
          },
          sheetState = sheetState,
          shape = shape,
          containerColor = colorResource(R.color.content_bg),
          dragHandle = ShapeProvider.defaultDragHandle()
        ) {
          SheetBody(min, max, this@CoinsEngageActivity, link, scope, sheetState, coinPackUnsafe)
        }
      }
    }
    coinPurchaseViewModel.observe(this, this)
  }
}
