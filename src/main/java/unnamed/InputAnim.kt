/*
 * Shows an input panel that slides up and fades in when it first enters composition. It has a
 * tappable prompt row above a bordered row with a multi-line text field and an ask button. The
 * field's text lives in local state that is seeded from storeInput. Any later non-null storeInput
 * replaces that text and then calls onRequestClearStoreInput. The two Animatables are read only
 * inside the outer graphicsLayer and are driven by the effect launched at the end.
 */
package unnamed

import androidx.compose.TextField2
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * storeInput is text to load into the field. The caller is expected to set it back to null after
 * onRequestClearStoreInput, so the same string can be delivered again later. onSubmit receives the
 * current field text as is, which may be empty.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ColumnScope.InputAnim(
    storeInput: String?,
    onIconClick: () -> Unit,
    onSubmit: (String) -> Unit,
    onRequestClearStoreInput: () -> Unit,
    onHeightChange: () -> Unit,
) {
    // The starting vertical translation is the value DimenUtils.dpToPxSystemRounded(20) returns,
    // and graphicsLayer reads translationY in pixels. It animates to 0, so the panel rises from
    // below into its laid-out place.
    val inputY = remember {
        Animatable(
            initialValue = DimenUtils.dpToPxSystemRounded(20).toFloat(),
        )
    }

    // Starts fully transparent and animates to 1 alongside inputY.
    val inputAlpha = remember {
        Animatable(
            initialValue = 0f,
        )
    }


    Column(
        modifier = Modifier
            .graphicsLayer {
                // The animated values are read inside the graphicsLayer block, so each animation
                // frame updates only the layer's properties and does not recompose the column.
                translationY = inputY.value
                alpha = inputAlpha.value
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The prompt row is centred in the column, and the row as a whole is given onIconClick
        // through onClick.
        Row(
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(
                    horizontal = 0.dp,
                    vertical = 32.dp,
                )
                .onClick(onIconClick)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Decorative icon with an empty contentDescription, nudged down 1dp to line up with
            // the text beside it.
            Image(
                painter = painterResource(id = R.drawable.icon_shuffle),
                modifier = Modifier
                    .size(16.dp)
                    .offset(y = 1.dp)
                    .align(Alignment.CenterVertically),
                contentDescription = "",
                colorFilter = ColorFilter.tint(
                    color = ThemeLocals.localColors().current.primary,
                )
            )

            // The string resource goes through annotate, with underlinedSpanStyle applied inside
            // its block.
            Text(
                modifier = Modifier,
                text = annotate(stringResource(id = WordingR.string.subconscious_more_question_v2)) {
                    underlinedSpanStyle()
                },
                style = TextStyle(
                    color = ThemeLocals.localColors().current.text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 19.6.sp,
                ),
            )

            Image(
                painter = painterResource(id = R.drawable.ic_arrow_rightdown),
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                contentDescription = "",
                colorFilter = ColorFilter.tint(
                    color = ThemeLocals.localColors().current.primary,
                )
            )
        }

        // This is read during composition, so the input row recomposes when the keyboard shows or
        // hides.
        val isImeVisible = WindowInsets.isImeVisible

        // The offset comes before padding and border, so when the keyboard is visible the whole
        // bordered pill shifts up 8dp, border included.
        Row(
            modifier = Modifier
                .offset(y = if (isImeVisible) (-8).dp else 0.dp)
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 24.dp,
                )
                .border(
                    width = 1.dp,
                    color = ThemeLocals.localColors().current.primary,
                    shape = RoundedCornerShape(20.dp),
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {

            // Remembered without a key, so this initializer runs only once and later storeInput
            // values are not picked up here. The cursor goes to the end: "hello" gives
            // TextRange(5), and null gives empty text at 0.
            var inputText by remember {
                mutableStateOf(
                    TextFieldValue(
                        text = storeInput ?: "",
                        selection = TextRange(storeInput?.length ?: 0),
                    ),
                )
            }

            // weight(1f) gives the field whatever width the ask button leaves. The interop filter
            // calls onHeightChange for every motion event it sees, not just taps. It returns false
            // so the event is not consumed and the text field still gets the touch.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .pointerInteropFilter {
                        onHeightChange()
                        false
                    },
                contentAlignment = Alignment.TopStart,
            ) {

                // maxLines = 5 caps how tall the field can grow. onValueChange stores the whole
                // TextFieldValue, so cursor and selection survive recomposition.
                TextField2(
                    value = inputText,
                    onValueChange = {
                        inputText = it
                    },
                    maxLines = 5,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = ThemeLocals.localColors().current.primary,
                        cursorColor = ThemeLocals.localColors().current.text,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        errorContainerColor = Color.Transparent,

                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                    placeholder = { SubconsciousComposables.askAnythingTextLambda() },
                    textStyle = TextStyle(
                        color = ThemeLocals.localColors().current.primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 19.6.sp,
                        letterSpacing = 0.42.sp,
                    ),
                    innerModifier = Modifier
                        .padding(vertical = 6.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                )

            }

            // Bottom alignment keeps the button at the bottom edge as the field grows. Because
            // onClick comes before the first padding, the outer 4dp also responds to taps. The
            // background is drawn inside that padding with a minimum size of 48x32dp.
            Box(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .onClick {
                        // The text is passed without trimming or an emptiness check, and the field
                        // is not cleared after submit.
                        onSubmit(inputText.text)
                    }
                    .padding(4.dp)
                    .defaultMinSize(
                        minWidth = 48.dp,
                        minHeight = 32.dp,
                    )
                    .background(
                        color = ThemeLocals.localColors().current.primary,
                        shape = CircleShape,
                    )
                    .padding(
                        start = 12.dp,
                        end = 12.dp,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Label centred inside the pill, drawn in the accent colour over the primary
                // background.
                Text(
                    text = stringResource(id = WordingR.string.subconscious_ask_action),
                    modifier = Modifier
                        .align(Alignment.Center),
                    style = TextStyle(
                        color = ThemeLocals.localColors().current.accent,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        lineHeight = 19.6.sp,
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center,
                    ),
                )
            }


            // Takes over a stored input once, then asks the caller to clear it
            LaunchedEffect(storeInput) {
                // The effect is keyed on storeInput, so it relaunches whenever that value changes.
                // When the caller clears it to null, this branch is skipped. Without the clear,
                // sending the same string again would not change the key and would not reload the
                // field. On first composition with non-null storeInput, this overwrites the text
                // with the value already seeded above, then requests the clear.
                if (storeInput != null) {
                    inputText = TextFieldValue(storeInput, TextRange(storeInput.length))
                    onRequestClearStoreInput()
                }
            }

        }

    }

    // Keyed on Unit, so this runs once each time the panel enters composition. animateTo suspends
    // until it finishes, so the two launch blocks let the slide and the fade run at the same time
    // instead of one after the other. Neither call passes an animation spec, so both use the
    // default spring.
    LaunchedEffect(Unit) {
        launch {
            inputY.animateTo(0f)
        }
        launch {
            inputAlpha.animateTo(1f)
        }
    }
}
