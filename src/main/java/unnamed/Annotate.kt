package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/**
 * The text with its marked parts (between `**` pairs, the markers dropped) in [color]; text
 * without markers stays plain.
 */
fun String.annotate(color: Color): AnnotatedString = buildAnnotatedString {
    split("**").forEachIndexed { index, part ->
        if (index % 2 == 1) withStyle(SpanStyle(color = color)) { append(part) } else append(part)
    }
}
