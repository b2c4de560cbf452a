/*
 * Draws a group invite card in Compose: a rounded column holding a wide cover image, a title and
 * optional subtitle and caption lines. The colours come from the caller when given. Otherwise they
 * come from resources picked by isOwn, so the sender's own cards and others' cards look different.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R

@Composable
fun GroupInvite(
    coverModel: Any,
    title: String,
    subtitle: String?,
    caption: String?,
    isOwn: Boolean,
    backgroundColor: Color? = null,
    textColor: Color? = null,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(
                backgroundColor ?: colorResource(if (isOwn) R.color.bg_02 else R.color.bubble),
                RoundedCornerShape(18.dp)
            )
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The image is cropped to a 2.59:1 strip, and only its top corners are rounded to match
        // the card's 18 dp corners; a failed load shows a flat gray_06 fill.
        AsyncImage(
            coverModel, "",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.59f)
                .clip(RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)),
            error = androidx.compose.ui.graphics.painter.ColorPainter(colorResource(R.color.gray_06)),
        )
        // All three text lines share this colour, so a supplied textColor overrides both isOwn
        // defaults.
        val color = textColor ?: if (isOwn) colorResource(R.color.gray_01) else colorResource(R.color.white)
        Text(title, modifier = Modifier.padding(horizontal = 12.dp), color = color, fontSize = 16.sp)
        if (subtitle != null)
            Text(subtitle, modifier = Modifier.padding(horizontal = 12.dp), color = color, fontSize = 12.sp)
        // A null caption or subtitle omits that Text entirely, so the spacedBy gap does not appear
        // for it.
        if (caption != null)
            Text(
                caption, modifier = Modifier.padding(horizontal = 12.dp),
                color = color.copy(alpha = 0.6f), fontSize = 10.sp
            )
    }
}
