/*
 * Holds two composable lambdas as object properties, so each instance is created once and can be
 * shared as slot content. The first draws an animated number and the second draws the recharge
 * label.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as WordingR

object CoinPurchaseComposableSingletons {
    /**
     * Content for AnimatedContent keyed by an Int. Each new target value is shown through
     * formatCount in small semi-bold text using the orange_04 color.
     */
    val coinPurchaseLambda1: @Composable AnimatedContentScope.(Int) -> Unit =
        { targetNumber ->
            Text(
                text = targetNumber.formatCount(),
                fontSize = 12.sp,
                color = colorResource(id = R.color.orange_04),
                fontWeight = FontWeight.SemiBold,
            )
        }

    /**
     * RowScope content, as a button's content slot takes. The localized recharge string is
     * upper-cased and stretched to full width so that TextAlign.Center centers it across the row.
     */
    val coinPurchaseLambda2: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = stringResource(id = WordingR.string.common_recharge).uppercase(),
                fontSize = 16.sp,
                color = colorResource(id = R.color.bg_02),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.fillMaxWidth(),
            )
        }
}
