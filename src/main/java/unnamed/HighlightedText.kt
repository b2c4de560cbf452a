package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/**
 * The text with each part between a pair of "**" marks drawn in [style], the marks left out;
 * a text without marks stays plain.
 */
fun String.toHighlightedText(style: SpanStyle): AnnotatedString = buildAnnotatedString {
    split("**").forEachIndexed { i, part ->
        if (i % 2 == 1) withStyle(style) { append(part) } else append(part)
    }
}
