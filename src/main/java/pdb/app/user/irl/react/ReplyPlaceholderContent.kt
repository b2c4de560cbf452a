/*
 * Draws the tappable reply box shown while not typing. It shows the current reply text, or the
 * placeholder string at 0.3 alpha when the text is empty. Tapping it turns on the shared showInput
 * flag, so Screen swaps in ReplyInputBar.
 */
package pdb.app.user.irl.react

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as WordingR
import unnamed.ifNullOrEmpty
import unnamed.tappable as noRippleClickable

class ReplyPlaceholderContent(
    private val context: Context,
    private val controller: SoftwareKeyboardController?,
    private val inputValue: MutableState<TextFieldValue>,
    private val showInput: MutableState<Boolean>
) {
    /**
     * Reads the same string resource that ReplyInputBar uses as its TextField placeholder.
     */
    fun getPlaceholderText(context: Context) =
        context.getString(WordingR.string.irl_story_reply_placeholder)

    /**
     * Flips showInput first, then asks the keyboard controller to show; when the controller is
     * null, only the flag changes.
     */
    fun onPlaceholderClick(
        controller: SoftwareKeyboardController?,
        showInput: MutableState<Boolean>
    ) {
        showInput.value = true
        controller?.show()
    }

    @Composable
    fun renderPlaceholder(scope: AnimatedVisibilityScope) {
        val value = inputValue.value.text
        // Modifier order matters here. The outer 48 dp padding comes before the click modifier, so
        // that margin is not tappable. The shadow, border and backgrounds share the 8 dp rounded
        // shape, with bg_04 drawn first and the second background layered over it, and the final
        // padding insets the text.
        Text(
            text = value.ifNullOrEmpty { getPlaceholderText(context) },
            style = TextStyle(
                color = colorResource(id = R.color.gray_01)
                    .copy(alpha = if (inputValue.value.text.isEmpty()) 0.3f else 1f),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.42.sp,
                lineHeight = 19.6.sp,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp)
                .noRippleClickable {
                    onPlaceholderClick(controller, showInput)
                }
                .shadow(
                    elevation = 12.dp, // 阴影高度（控制扩散范围）
                    shape = RoundedCornerShape(8.dp), // 阴影的圆角形状（需与背景/边框圆角一致）
                    ambientColor = colorResource(id = R.color.gray_02).copy(alpha = 0.8f), // 环境光阴影颜色
                    spotColor = colorResource(id = R.color.gray_02).copy(alpha = 0.8f)    // 点光源阴影颜色
                )
                .border(
                    width = 1.dp,
                    color = Color(0x1AFFFFFF),
                    shape = RoundedCornerShape(8.dp)
                )
                .background(
                    colorResource(id = R.color.bg_04),  // 背景颜色
                    RoundedCornerShape(8.dp)
                )
                .background(
                    Color(0x0DFFFFFF),
                    RoundedCornerShape(8.dp)
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 20.dp
                ),
        )
    }
}
