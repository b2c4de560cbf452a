/*
 * Draws one line of premium-styled text inside a row, tinted by default with the dark golden color
 * from the base resources.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * The default color goes through colorResource, so it is looked up during composition whenever a
 * caller passes no color.
 */
@Composable
fun PremiumItem(text: String, color: Color = colorResource(id = R.color.solid_viva_darkgolden)) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Size, letter spacing and side padding are fixed; only the text and color change between
        // uses.
        Text(
            text = text,
            color = color,
            modifier = Modifier.padding(horizontal = 8.dp),
            letterSpacing = 0.48.sp,
            fontSize = 16.sp
        )
    }
}
