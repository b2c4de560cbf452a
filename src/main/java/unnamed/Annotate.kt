package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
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

/** The text with its marked parts (between `**` pairs, the markers dropped) in the given [style]. */
fun annotate(text: String, style: () -> SpanStyle): AnnotatedString = buildAnnotatedString {
    text.split("**").forEachIndexed { index, part ->
        if (index % 2 == 1) withStyle(style()) { append(part) } else append(part)
    }
}

/** An underline, for the link-like parts of a text. */
fun underlinedSpanStyle(): SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline)
