/*
 * Draws one grid cell: an icon above a wrapped description, both centered.
 * ProfileRewindLambdas.rewindItemLambda reaches it and passes its LazyGridItemScope receiver in as
 * scope. Sizes, spacing and text style are fixed here. The image, string and color come from the
 * billing, wording and base resource modules.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R as BaseR
import pdb.app.billing.R as BillingR
import pdb.app.wording.R as WordingR

object ProfileRewindItemLambda {

    @Composable
    fun drawRewindItem(scope: LazyGridItemScope) {
        with(scope) {
            // The column fills the cell width and leaves 32dp below the text. Because it aligns
            // children at the start, each child centers itself through align.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The 16dp top padding comes before size, so it sits outside the 60dp icon box
                // instead of shrinking it, making the slot 76dp tall.
                Image(
                    painter = painterResource(id = BillingR.drawable.premium_unlimit_rewinds),
                    contentDescription = "icon",
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .size(60.dp)
                        .align(Alignment.CenterHorizontally)
                )
                // The 24dp side padding keeps the centered description off the cell edges. The
                // 19.6sp line height is 1.4 times the 14sp font size, and 0.42sp letter spacing is
                // 0.03 of it.
                Text(
                    text = stringResource(id = WordingR.string.irl_rewind_skip_desc),
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, top = 10.dp)
                        .align(Alignment.CenterHorizontally),
                    style = TextStyle(
                        color = colorResource(id = BaseR.color.gray_01),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.6.sp
                    )
                )
            }
        }
    }

}
