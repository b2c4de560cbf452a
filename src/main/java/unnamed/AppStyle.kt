package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/** Text styles that Compose screens share. */
object AppStyle {
    /** The accent of highlighted words in a title: the app's yellow, bold. */
    fun highlight(): SpanStyle = SpanStyle(color = Color(0xFFFFB800), fontWeight = FontWeight(700))
}
