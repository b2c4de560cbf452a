package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

private val MARKED = Regex("\\[([^\\]]*)\\]")

/** [text] with each part marked "[like this]" drawn in [color], the brackets dropped. */
fun highlightRegex(text: String, color: Color): AnnotatedString = buildAnnotatedString {
    var last = 0
    for (match in MARKED.findAll(text)) {
        append(text.substring(last, match.range.first))
        withStyle(SpanStyle(color = color)) { append(match.groupValues[1]) }
        last = match.range.last + 1
    }
    append(text.substring(last))
}

/**
 * [highlightRegex] of [text] after each "{first}" of [args] is replaced by its second: marked for
 * the highlight, or, with [keepOriginal], in the text's own colour.
 */
fun highlightRegexWithArgs(text: String, color: Color, args: List<ABTestConfig>, keepOriginal: Boolean = true): AnnotatedString {
    var result = text
    for (arg in args) {
        result = result.replace("{${arg.first}}", if (keepOriginal) "${arg.second}" else "[${arg.second}]")
    }
    return highlightRegex(result, color)
}
