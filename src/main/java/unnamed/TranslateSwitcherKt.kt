/*
 * Draws a horizontal row with a translate icon tinted by the link colour. Only when showCoin is
 * true, it adds a small coin image loaded asynchronously from a remote address, followed by a
 * label from coinProvider. coinProvider is called only inside that branch, on each composition
 * that shows the coin.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R

@Composable
fun TranslateSwitcher(
    modifier: Modifier,
    showCoin: Boolean,
    coinProvider: () -> String,
) {
    // The row aligns to the top, but every child aligns itself to the vertical centre, so the
    // icon, coin and label line up.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_translate_switcher),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(colorResource(R.color.sematic_link))
        )
        if (showCoin) {
            // The fixed 14dp size reserves space before the remote image loads, so the label does
            // not shift when the image arrives.
            AsyncImage(
                model = "https://static1.assets.example/app_static/purchase_product_coin.png",
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(14.dp)
                    .align(Alignment.CenterVertically)
            )
            Text(
                text = coinProvider(),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = TextStyle(
                    color = Color(0xFFEEB32A),
                    fontWeight = FontWeight(400),
                    fontSize = 10.sp,
                    letterSpacing = 0.3.sp,
                    lineHeight = 14.sp,
                )
            )
        }

    }

}
