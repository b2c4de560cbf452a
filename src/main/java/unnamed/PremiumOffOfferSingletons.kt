/*
 * Holds one shared composable lambda for the miss-out button of the premium discount offer, so
 * every caller passes the same instance as a button body instead of building a new one.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object PremiumOffOfferSingletons {
    /**
     * The lambda runs in RowScope so the text can call align to center itself vertically in the
     * button's row; the two padding calls add 24 dp on each side and 13 dp above and below.
     */
    val missOutButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = pdb.app.wording.R.string.premium_offer_off_miss_out),
            textAlign = TextAlign.Center,
            color = colorResource(id = pdb.app.base.R.color.gray_04),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 24.dp)
                .padding(vertical = 13.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
