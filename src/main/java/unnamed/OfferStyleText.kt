package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

/**
 * The style of the values put into a text: bold when [bold].
 */
fun formatOptions(bold: Boolean): SpanStyle = SpanStyle(fontWeight = if (bold) FontWeight.Bold else null)

/**
 * The text with each placeholder replaced by its value, the values drawn in [primaryColor] with
 * [style]. A placeholder missing from the text is skipped.
 */
fun String.asAnnotatedString(
    primaryColor: Color,
    replacements: List<Pair<String, String>>,
    style: SpanStyle,
): AnnotatedString = buildAnnotatedString {
    var rest = this@asAnnotatedString
    while (rest.isNotEmpty()) {
        // The placeholder that comes first in what is left of the text.
        val next = replacements
            .map { it to rest.indexOf(it.first) }
            .filter { it.second >= 0 }
            .minByOrNull { it.second }
        if (next == null) {
            append(rest)
            break
        }
        val (pair, index) = next
        append(rest.substring(0, index))
        pushStyle(style.merge(SpanStyle(color = primaryColor)))
        append(pair.second)
        pop()
        rest = rest.substring(index + pair.first.length)
    }
}
