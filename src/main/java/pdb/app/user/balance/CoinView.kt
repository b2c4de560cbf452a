/*
 * A Compose-backed view that shows a coin icon followed by a formatted coin count in one row. It
 * collects the given flow of (icon link, coin state) pairs while composed and redraws on each new
 * pair. Before the first pair arrives, a placeholder with a count of zero is shown. Coil loads the
 * icon asynchronously at a fixed 20dp, centred vertically, with a 2dp gap before the orange 14sp
 * text.
 */
package pdb.app.user.balance

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.Flow
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import unnamed.CoinCountFormatter
import unnamed.CoinState

class CoinView(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
    val state: Flow<Pair<String?, CoinState>>
) : WrapperComposeView(context, attributeSet, style) {

    @Composable
    override fun Content() {
        // The initial pair only covers the time before the first emission, and a null link from
        // the flow goes straight to AsyncImage as its model.
        val (coinIcon, value) = state.collectAsState(Pair("", CoinState(0))).value
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AsyncImage(
                model = coinIcon,
                contentDescription = "coin",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 2.dp)
                    .requiredSize(20.dp)
            )
            Text(
                text = CoinCountFormatter.format(value.count),
                color = colorResource(id = R.color.orange_04),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}
