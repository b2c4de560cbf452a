package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/** The span styles of [AnnotatedStringUtils], whose Java can't reach SpanStyle's default arguments. */
object AnnotatedSpanStyles {

    /** [fontWeight] in [color] (a Compose colour's packed value). */
    @JvmStatic
    fun colored(color: Long, fontWeight: FontWeight): SpanStyle = SpanStyle(color = Color(color.toULong()), fontWeight = fontWeight)

    /** [fontWeight] with [textDecoration], in the text's own colour. */
    @JvmStatic
    fun decorated(fontWeight: FontWeight, textDecoration: TextDecoration): SpanStyle =
        SpanStyle(fontWeight = fontWeight, textDecoration = textDecoration)
}
