/*
 * Shows a bio text field that takes focus and opens the soft keyboard shortly after it first
 * appears. It keeps its own text state and reports edits and submission through callbacks. Each
 * edit goes through onValueChange: a trailing newline is treated as a submit request, and any
 * other edit is kept only while its trimmed text fits maxLength, then passed to onTextChanged. A
 * remembered flag limits the analytics event to one send while that state lives.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import pdb.app.base.R

@Composable
fun BubbleBioInput(
    modifier: Modifier,
    placeholder: String,
    maxLength: Int = Int.MAX_VALUE,
    onTextChanged: (String) -> Unit,
    onSubmit: (String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val textInputFocusRequester = remember { FocusRequester() }
        val keyboardcontroller = LocalSoftwareKeyboardController.current

        // Keyed on Unit, so it runs once when the field enters composition; focus is requested
        // after a 100 ms delay, and show() is skipped when no keyboard controller is available.
        LaunchedEffect(Unit) {
            delay(100)
            textInputFocusRequester.requestFocus()
            keyboardcontroller?.show()
        }

        // Holds text plus selection and starts empty; it is replaced only when an edit passes the
        // length check, so a rejected edit leaves the field showing the previous value.
        var textValue by remember { mutableStateOf(TextFieldValue("")) }
        // Remembered flag: it only guards the one-time analytics event and is read only in the
        // callback, so changing it needs no recomposition.
        var input by remember { mutableStateOf(false) }
        TextField(
            value =  textValue,
            onValueChange = {
                val lastChar = it.text.lastOrNull()
                if (lastChar == '\n') {
                    // A value ending in a newline is never stored; instead the previous text
                    // (textValue, not it) is submitted if it has non-blank content, so "hi" plus
                    // Enter submits "hi" while "  " plus Enter does nothing.
                    if (textValue.text.trim().toString().length > 0) {
                        onSubmit(textValue.text)
                    }
                    // Returning here also skips onTextChanged and the analytics check for this
                    // edit.
                    return@TextField
                }
                if (it.text.trim().toString().length <= maxLength) {
                    // The limit applies to trimmed text, so outer spaces do not count: with
                    // maxLength 5, " abcde " is accepted but "abcdef" is rejected and
                    // onTextChanged is not called.
                    textValue = it
                    onTextChanged(it.text)
                }

                if (!input && it.text.trim().toString().length > 0) {
                    // This reads the incoming text even when the length check rejected it, so the
                    // first non-blank edit of any kind sends the event.
                    input = true
                    //tracker of bubble input
                    AnalyticsTracker.track("onboardingBubbleInput_v3")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                .align(Alignment.CenterHorizontally)
                .focusRequester(textInputFocusRequester),
            textStyle = TextStyle(
                color = colorResource(R.color.gray_02),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 22.4.sp,
                letterSpacing = 0.48.sp,
                textAlign = TextAlign.Start
            ),
            placeholder = {
                Text(
                    placeholder,
                    style = TextStyle(
                        color = colorResource(R.color.gray_05),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 22.4.sp,
                        letterSpacing = 0.48.sp
                    )
                )
            },
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = colorResource(R.color.gray_02),
                focusedContainerColor = colorResource(R.color.bg_03),
                unfocusedContainerColor = colorResource(R.color.bg_03),
                cursorColor = colorResource(R.color.pbdgreen_04),
                selectionColors = PdbTheme.textSelectionColors(),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}
