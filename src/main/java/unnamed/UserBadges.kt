package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The user's MBTI type as a pill: the region emoji before it and the chemistry (a percentage) after it, on the
 * relation's gradient ([colors], one color or two) or a dark glass when there is none.
 */
@Composable
fun MbtiBadge(
    modifier: Modifier = Modifier,
    mbti: String,
    emoji: String? = null,
    chemistry: Double? = null,
    colors: List<Color>? = null,
) {
    val background = when {
        colors == null -> Brush.linearGradient(listOf(Color(0x33FFFFFF), Color(0x33FFFFFF)))
        colors.size == 1 -> Brush.linearGradient(listOf(colors[0], colors[0]))
        else -> Brush.linearGradient(colors)
    }
    Row(
        modifier = modifier
            .background(background, RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight(600))
        if (!emoji.isNullOrEmpty()) {
            Text(text = emoji, style = style)
        }
        Text(text = mbti, style = style)
        if (chemistry != null) {
            Text(text = "${chemistry.toInt()}%", style = style.copy(fontWeight = FontWeight(400)))
        }
    }
}

/** The green dot of a user seen [minutesSinceSeen] minutes ago (shown by the caller under 30). */
@Composable
fun OnlineStatusBadge(minutesSinceSeen: Int) {
    Box(
        modifier = Modifier
            .size(10.dp)
            .background(Color.White, CircleShape)
            .padding(2.dp),
    ) {
        Box(
            modifier = Modifier
                .size(6.dp)
                .background(if (minutesSinceSeen < 30) Color(0xFF3DD68C) else Color(0xFFA3A3A3), CircleShape),
        )
    }
}
