/*
 * Lays out one search-result row: a circular avatar on the left, and to its right a column with a
 * line of name and labels above optional message text. Optional parts that are null or empty are
 * left out rather than drawn blank. Colours come from the app's resources.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * A found message's row: the sender's avatar (with the online dot while [minutesSinceActive] is 0),
 * name, type, gender and region, and the message text ([extraInfo]); a tap opens its chat.
 */
@Composable
fun DirectChannelListItemContent(
    channelId: String,
    avatarUrl: String?,
    minutesSinceActive: Int,
    displayName: String,
    mbtiName: String?,
    genderIconUrl: String?,
    region: String?,
    extraInfo: String?,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area also takes the tap.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            // The background-colour placeholder shows until the image loads; Crop fills the circle
            // without distortion.
            AsyncImage(
                avatarUrl,
                channelId,
                Modifier.size(48.dp).clip(CircleShape),
                placeholder = ColorPainter(colorResource(R.color.bg_03)),
                contentScale = ContentScale.Crop,
            )
            // Only exactly 0 shows the dot; 1 minute already hides it.
            if (minutesSinceActive == 0) {
                // It is drawn after the avatar in the Box, so it sits over the avatar's bottom-end
                // corner.
                Box(
                    Modifier.align(Alignment.BottomEnd).size(10.dp)
                        .background(colorResource(R.color.pbdgreen_04), CircleShape)
                )
            }
        }
        // weight(1F) gives the column all the width left after the 48dp avatar and the 12dp gap.
        Column(Modifier.weight(1F)) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(displayName, color = colorResource(R.color.gray_01), fontSize = 15.sp, fontWeight = FontWeight(600), maxLines = 1)
                if (genderIconUrl != null) {
                    AsyncImage(genderIconUrl, null, Modifier.size(14.dp))
                }
                // listOfNotNull drops missing values, so mbtiName "INTJ" with a null region yields
                // one label and no empty Text.
                listOfNotNull(mbtiName, region).forEach {
                    Text(it, color = colorResource(R.color.gray_03), fontSize = 12.sp, maxLines = 1)
                }
            }
            // With no text, the column holds only the name line; long text is cut at two lines
            // with an ellipsis.
            if (!extraInfo.isNullOrEmpty()) {
                Text(extraInfo, color = colorResource(R.color.gray_03), fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
