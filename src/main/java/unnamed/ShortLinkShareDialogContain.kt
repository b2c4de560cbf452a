/*
 * Draws the share prompt as one row: a 40dp cropped cover, the prompt text taking the free width,
 * and a white pill button. The cover is passed to Coil as given, so anything its AsyncImage loads
 * works. Tapping the pill is the only interaction and calls onShare, which by default does
 * nothing.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.wording.R as WordingR

/**
 * The popup that asks the user to share the page: its cover (a URL or a drawable id), the text
 * (none while it hides), and a share button that calls [onShare].
 */
@Composable
fun ShortLinkShareDialogContain(text: AnnotatedString?, cover: Any?, onShare: () -> Unit = {}) {
    // The background is mostly opaque black with 12dp rounded corners; padding comes after it, so
    // the dark fill reaches the row's edges.
    Row(
        Modifier
            .fillMaxWidth()
            .background(Color(0xE6000000), RoundedCornerShape(12.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No content description, so the cover is decorative; Crop fills the square and the clip
        // rounds it.
        AsyncImage(
            cover,
            null,
            Modifier.size(40.dp).clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop,
        )
        // A null text shows as empty, keeping the row's layout; the weight pushes the button to
        // the end.
        Text(text ?: AnnotatedString(""), Modifier.weight(1f), style = TextStyle(fontSize = 14.sp, color = Color.White))
        // Clip comes before background and clickable, so the fill and the touch ripple both follow
        // the rounded pill.
        Text(
            stringResource(WordingR.string.common_share),
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .clickable(onClick = onShare)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight(600), color = Color.Black),
        )
    }
}
