/*
 * Draws a green pill-shaped label with a small white dot and short white text telling how recently
 * a user was online, from a count of minutes. The text is picked from four ranges (just online,
 * minutes, hours or days ago). Each count is formatted into a short unit string and then into a
 * shared "online … ago" template.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

@Composable
fun OnlineHighlightLabel(timeToShow: Int) {
    Row(
        modifier = Modifier
            .background(colorResource(BaseR.color.color_picker_green), shape = CircleShape)
            .padding(horizontal = 6.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The dot overrides the row's top alignment so it sits centred against the text line.
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(Color.White)
                .align(Alignment.CenterVertically)
        )
        val context = LocalContext.current
        // timeToShow is in minutes
        val onlineText = remember(timeToShow) {
            when {
                // Values of 10 or less, including zero and negatives, show the plain online text.
                timeToShow <= 10 -> {
                    context.getString(WordingR.string.online)
                }
                timeToShow < 60 -> {
                    context.getString(WordingR.string.online_x_ago, context.getString(WordingR.string.x_min_short, timeToShow.toString()))
                }
                // Covers 60 up to 1439 minutes; integer division truncates, so 150 minutes shows 2
                // hours.
                timeToShow < 60 * 24 -> {
                    val hours = timeToShow / 60
                    context.getString(WordingR.string.online_x_ago, context.getString(WordingR.string.x_hour_short, hours.toString()))
                }
                else -> {
                    // Covers 1440 minutes or more; 3000 minutes gives 3000 / 1440 = 2 days.
                    val days = timeToShow / (60 * 24)
                    context.getString(WordingR.string.online_x_ago, context.getString(WordingR.string.x_day_short, days.toString()))
                }
            }
        }
        Text(
            text = onlineText,
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                letterSpacing = 0.3.sp,
                fontWeight = FontWeight(600),
                fontSize = 10.sp,
                lineHeight = 14.sp
            )
        )
    }
}
