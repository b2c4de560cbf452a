/*
 * Draws a coin balance in Compose as one row: a 16 dp coin picture that Coil loads from a URL,
 * then the balance text. The two are centred vertically with 4 dp between them.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R

/** A coin balance as the coin cells show it: the coin's picture, then the count. */
object CoinIconRenderer {
    @Composable
    fun renderCoinText(coinPhotoUrl: String?, coinBalance: String) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            // If the picture can't be loaded, a plain orange box of the same size stands in, so
            // the text keeps its place.
            AsyncImage(
                model = coinPhotoUrl,
                contentDescription = "coin",
                modifier = Modifier.size(16.dp),
                error = ColorPainter(colorResource(R.color.orange_04)),
            )
            // The balance is shown exactly as the caller passes it, already formatted; no counting
            // or formatting happens here.
            Text(
                text = coinBalance,
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight(600), color = colorResource(R.color.gray_02)),
            )
        }
    }
}
