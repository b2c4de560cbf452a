/*
 * Renders the body of a coin pack card. A top row shows a 20dp coin icon loaded from a URL next to
 * the formatted coin count, and a centered label below names the pack type. The class implements a
 * composable ColumnScope function type, so an instance can be passed wherever column content is
 * expected. Compose then calls invoke, with the pack and icon source fixed at construction.
 */
package unnamed

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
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
import coil.compose.AsyncImage

import pdb.app.base.R
import pdb.app.repo.coin.CoinPack
import pdb.app.wording.R.string

class CoinPackCardContent(
    private val pack: CoinPack,
    private val iconSource: CoinPackIconSource,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Entering the scope is what lets align(Alignment.CenterHorizontally), a ColumnScope-only
        // modifier, resolve on both the Row and the label Text.
        with(scope) {
            // Only the Row as a whole is centered in the column; inside it the icon and amount
            // start-align and top-align.
            Row(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 8.dp, end = 8.dp, top = 24.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // requiredSize forces exactly 20x20dp even if the parent's constraints are
                // smaller. The URL is requested from iconSource on every recomposition.
                AsyncImage(
                    model = iconSource.iconUrl(),
                    contentDescription = "coin type",
                    modifier = Modifier.requiredSize(20.dp, 20.dp)
                )

                // Premium packs show the coin amount per month
                Text(
                    text = when (pack.type) {
                        "goPremium" ->
                            "${CoinCountFormatter.format(pack.coins)}/${stringResource(id = string.premium_mth)}"

                        else ->
                            CoinCountFormatter.format(pack.coins)
                    },
                    modifier = Modifier
                        .padding(start = 2.dp, end = 2.dp)
                        .basicMarquee(),
                    color = colorResource(id = R.color.orange_04),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
            }

            // Types match exactly and case-sensitively; for example "tiktok" shows
            // coin_pack_type_tiktok_v2. Any other type shows an empty string, but the padding
            // still reserves 24dp of vertical space.
            Text(
                text = when (pack.type) {
                    "goPremium" ->
                        stringResource(id = string.coin_pack_type_go_premium)

                    "shortVideo" ->
                        stringResource(id = string.coin_pack_type_ad)

                    "inviteFriends" ->
                        stringResource(id = string.coin_pack_type_invite)

                    "tiktok" ->
                        stringResource(id = string.coin_pack_type_tiktok_v2)

                    else ->
                        ""
                },
                modifier = Modifier
                    .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
                    .align(Alignment.CenterHorizontally)
                    .basicMarquee(),
                color = colorResource(id = R.color.pbdgreen_04),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
