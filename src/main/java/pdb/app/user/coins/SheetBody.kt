/*
 * Draws the body of the earn-pack bottom sheet: a column with the pack's coin range and one earn
 * button. The caller owns coinPack, sheetState and scope. The button's click uses all three, so
 * opening the link, clearing the pack and hiding the sheet happen together.
 */
package pdb.app.user.coins

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.repo.coin.CoinPack
import pdb.app.wording.R as WordingR

/** The earn-pack sheet: the coins the pack gives (min to max) and the button opening its link. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SheetBody(
    min: Int,
    max: Int,
    @Suppress("UNUSED_PARAMETER") activity: CoinsEngageActivity,
    link: String,
    scope: CoroutineScope,
    sheetState: SheetState,
    coinPack: MutableState<CoinPack?>,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // With min 5 and max 20 the heading reads "+5 ~ 20". Both numbers are printed as given,
        // with no check on their order.
        Text(text = "+$min ~ $max", color = colorResource(R.color.gray_01), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        // The click first routes to link, then sets the pack to null. Hiding the sheet is a
        // suspending call and onClick cannot suspend, so the hide is launched in the caller's
        // scope.
        Button(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            onClick = {
                Router.tryRoute(link)
                coinPack.value = null
                scope.launch { sheetState.hide() }
            },
        ) { Text(text = stringResource(WordingR.string.earn)) }
    }
}
