/*
 * Draws the bottom input bar used while typing a reply: a text field bound to the shared
 * TextFieldValue and a Done label that leaves typing mode. The bar reports its measured height
 * into inputHeight, which Screen uses to pad the content above it. It also requests focus on its
 * field through DoFocusRequest each time it enters composition. Every handler method takes its
 * state as a parameter, and renderInputBar passes the class's own properties, so all writes land
 * in the state objects Screen created.
 */
package pdb.app.user.irl.react

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as WordingR
import unnamed.blendColors
import unnamed.getColorCompat
import unnamed.tappable as noRippleClickable
import unnamed.toComposeColor

/**
 * inputHeight holds pixels, and showInput is Screen's clickSend. requester must be the
 * FocusRequester that renderInputBar attaches to the TextField.
 */
class ReplyInputBar(
    private val context: Context,
    private val inputHeight: MutableIntState,
    private val requester: FocusRequester,
    private val inputValue: MutableState<TextFieldValue>,
    private val showInput: MutableState<Boolean>
) {
    fun onKeyboardDone(keyboardActionScope: KeyboardActionScope) {
        // Done does nothing here
    }

    /**
     * Stores the whole TextFieldValue, not just its text, so the cursor selection survives
     * recomposition and the placeholder box sees the same text.
     */
    fun onTextChanged(
        inputValue: MutableState<TextFieldValue>,
        value: TextFieldValue
    ) {
        inputValue.value = value
    }

    /**
     * Turning showInput off hides this bar and brings back the placeholder and buttons. The text
     * is kept, so reopening the bar resumes it.
     */
    fun onDismissClick(showInput: MutableState<Boolean>) {
        showInput.value = false
    }

    /**
     * Receives the Row's size in pixels on every change; Screen converts it with pxToDp.
     */
    fun onInputSizeChanged(
        inputHeight: MutableIntState,
        size: IntSize
    ) {
        inputHeight.intValue = size.height
    }

    @Composable
    fun renderInputBar(scope: AnimatedVisibilityScope) {
        // imePadding lifts the whole bar above the soft keyboard.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        remember {
                            // Remembered, so blendColors runs once for the bar's place in
                            // composition rather than on every recomposition.
                            blendColors(
                                context.getColorCompat(R.color.bg_03).toComposeColor(),
                                Color(0x1AFFFFFF)
                            )
                        }
                    )
                    .onSizeChanged { size ->
                        onInputSizeChanged(inputHeight, size)
                    },
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Focus the input shortly after it is shown
                DoFocusRequest(requester)
                // The requester is attached here, and DoFocusRequest above asks for focus on it 50
                // ms after the bar appears. The container stays transparent whether focused or
                // not, so the Row background shows through.
                TextField(
                    value = inputValue.value,
                    onValueChange = {
                        onTextChanged(inputValue, it)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(requester),
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.gray_01),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp,
                    ),
                    placeholder = {
                        Text(text = stringResource(WordingR.string.irl_story_reply_placeholder))
                    },
                    visualTransformation = VisualTransformation.None,
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            onKeyboardDone(this)
                        }
                    ),
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = colorResource(id = R.color.gray_01),
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color(0x1AF0F0F0),
                        errorContainerColor = Color.Transparent,
                        cursorColor = colorResource(id = R.color.pbdgreen_04),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                )

                // Done stays tappable even with empty text; only its alpha changes, 0.3 when empty
                // and 1 otherwise. Tapping it leaves typing mode without sending. The padding
                // follows the click modifier, so the 16 dp margin is part of the tap area.
                Text(
                    text = stringResource(WordingR.string.common_done),
                    style = TextStyle(
                        color = colorResource(id = R.color.pbdgreen_04),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp,
                    ),
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .noRippleClickable {
                            onDismissClick(showInput)
                        }
                        .padding(top = 16.dp, end = 16.dp, bottom = 16.dp)
                        .alpha(
                            if (inputValue.value.text.isEmpty()) {
                                0.3f
                            } else {
                                1f
                            }
                        )
                )
            }
        }
    }
}
