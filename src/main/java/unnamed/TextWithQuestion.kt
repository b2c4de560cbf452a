/*
 * Draws the text followed by a space and a question-mark icon inside a single Text, so the icon
 * wraps with the text like one more word. The icon is tinted with the text color, and onClick goes
 * on the modifier of the whole Text rather than on the icon.
 */
package unnamed

import unnamed.tappable as clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * 텍스트와 물음표 아이콘을 인라인으로 표시하는 Composable
 * @param text 표시할 텍스트
 * @param style 텍스트 스타일 (optional)
 * @param onClick 물음표 클릭 시 실행될 콜백
 */
@Composable
fun TextWithQuestion(
    text: String,
    style: TextStyle? = null,
    onClick: () -> Unit,
) {
    // A caller's style replaces this 14sp gray default entirely; the two are not merged.
    val textStyle = style ?: TextStyle(
        color = colorResource(R.color.gray_01),
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        letterSpacing = 0.42.sp,
        lineHeight = 19.6.sp
    )

    val annotatedString = androidx.compose.ui.text.buildAnnotatedString {
        append(text)
        append(" ")
        // This id must match the key in inlineContent below, or no icon is drawn.
        appendInlineContent("quote")
    }

    // The placeholder is sized in sp, so the icon scales with the user's font size just as the
    // text does.
    val inlineContent = mapOf(
        "quote" to InlineTextContent(
            Placeholder(
                width = 16.sp,    // 이미지 너비
                height = 16.sp,   // 이미지 높이
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            Icon(
                painterResource(R.drawable.ic_question),
                contentDescription = "question",
                modifier = Modifier,
                tint = textStyle.color
            )
        }
    )
    // The modifier comes after padding, so it applies to the area inside the 16dp top gap.
    Text(
        text = annotatedString,
        modifier = Modifier
            .padding(top = 16.dp)
            .clickable(onClick),
        style = textStyle,
        inlineContent = inlineContent
    )
}
