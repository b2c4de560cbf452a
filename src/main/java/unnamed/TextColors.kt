/*
 * Wraps a plain string in one style span that sets only its colour.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/** The text in one [color], as an AnnotatedString. */
fun String.withColor(color: Color): AnnotatedString = buildAnnotatedString {
    // The span covers the whole receiver, from first to last character.
    withStyle(SpanStyle(color = color)) { append(this@withColor) }
}
