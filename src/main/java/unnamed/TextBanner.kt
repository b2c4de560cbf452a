/*
 * Draws a full-width clickable banner row holding an optional small image loaded by Coil and a
 * single line of gray text.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import pdb.app.base.R

/** A one-line banner: an optional icon before a text, at least [minHeight] tall. */
@Composable
fun TextBanner(
    modifier: Modifier,
    text: () -> String,
    minHeight: Dp,
    fontSize: TextUnit,
    bold: Boolean,
    onClick: () -> Unit,
    icon: Any? = null,
) {
    // The caller's modifier is chained after the width, minimum height and click handling, so it
    // adds to them rather than replacing them; the icon and text sit 6dp apart, centred
    // vertically.
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = minHeight).clickable(onClick = onClick).then(modifier),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // The model can be anything Coil accepts; with no content description the image is
            // treated as decorative.
            AsyncImage(model = icon, contentDescription = null, modifier = Modifier.size(16.dp))
        }
        // The text lambda is read during composition, and longer text is cut to one line.
        Text(
            text(),
            color = colorResource(R.color.gray_02),
            fontSize = fontSize,
            fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
        )
    }
}
