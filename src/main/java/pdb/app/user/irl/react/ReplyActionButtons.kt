/*
 * Draws the two action buttons under the story card and reports the reply through the callbacks
 * given to it. Both clicks read the shared text field state, trim it, pass null when nothing
 * remains, and then clear the shared showInput flag. In the activity, the first button receives
 * the like callback and the second the skip callback, and both of those finish the screen.
 */
package pdb.app.user.irl.react

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import unnamed.blendColors
import unnamed.getColorCompat
import unnamed.toComposeColor
import unnamed.withAlpha

/**
 * onSend and onCancel receive the trimmed reply or null. inputValue and showInput are the same
 * state objects that Screen and the other helpers hold.
 */
class ReplyActionButtons(
    private val onSend: (String?) -> Unit,
    private val onCancel: (String?) -> Unit,
    private val context: Context,
    private val inputValue: MutableState<TextFieldValue>,
    private val showInput: MutableState<Boolean>
) {
    /**
     * Takes its collaborators as parameters rather than using the properties; renderButtons passes
     * the properties in. For input "  hi " onSend gets "hi", and for "   " it gets null.
     */
    fun onSendClick(
        onSend: (String?) -> Unit,
        inputValue: MutableState<TextFieldValue>,
        showInput: MutableState<Boolean>
    ) {
        val text = inputValue.value.text.trim()
        onSend(text.ifEmpty { null })
        // The flag is cleared only after onSend returns, even when that callback has already
        // called finish.
        showInput.value = false
    }

    /**
     * Uses the same trimming and null rule as onSendClick, but routes the result to onCancel.
     */
    fun onCancelClick(
        onCancel: (String?) -> Unit,
        inputValue: MutableState<TextFieldValue>,
        showInput: MutableState<Boolean>
    ) {
        val text = inputValue.value.text.trim()
        onCancel(text.ifEmpty { null })
        showInput.value = false
    }

    @Composable
    fun renderButtons(scope: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // The first button sizes to its content, while the second has weight(1f) and takes the
            // rest of the row.
            Button(
                onClick = {
                    onSendClick(onSend, inputValue, showInput)
                },
                shape = CircleShape,
                border = BorderStroke(1.dp, Color(0x26D77726)),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = remember {
                        // remember computes the blended container color once for this button's
                        // place in the composition instead of on every recomposition.
                        blendColors(
                            context.getColorCompat(R.color.bg_02).toComposeColor(),
                            context.getColorCompat(R.color.solid_viva_brightyellow)
                                .withAlpha(0.15f)
                                .toComposeColor()
                        )
                    }
                ),
                modifier = Modifier
                    .shadow(
                        elevation = 12.dp, // 阴影高度（控制扩散范围）
                        shape = CircleShape,
                        ambientColor = Color(0x26D77726).copy(alpha = 0.8f), // 环境光阴影颜色
                        spotColor = Color(0x26D77726).copy(alpha = 0.8f)    // 点光源阴影颜色
                    )
            ) {
                Text(text = "")
            }

            // 第二个按钮（靠右）
            Button(
                onClick = {
                    onCancelClick(onCancel, inputValue, showInput)
                },
                shape = CircleShape,
                border = BorderStroke(1.dp, Color(0x26F0F0F0)),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = remember {
                        blendColors(
                            context.getColorCompat(R.color.bg_03).toComposeColor(),
                            Color(0x1AFFFFFF)
                        )
                    }
                ),
                modifier = Modifier
                    .weight(1f)
                    .shadow(
                        elevation = 12.dp, // 阴影高度（控制扩散范围）
                        shape = CircleShape,
                        ambientColor = colorResource(id = R.color.gray_02).copy(alpha = 0.8f), // 环境光阴影颜色
                        spotColor = colorResource(id = R.color.gray_02).copy(alpha = 0.8f)    // 点光源阴影颜色
                    ),
            ) {
                Text(
                    text = ""
                )
            }
        }
    }
}
