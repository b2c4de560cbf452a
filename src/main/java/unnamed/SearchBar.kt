/*
 * Draws a search row: a text field that keeps its own text state and reports every edit to the
 * caller, plus an optional cancel label. Each edit goes from the field's onValueChange into the
 * remembered state and then out through onTextChanged. The clear icon shows only while the text is
 * non-empty, and it resets both the state and the caller. The cancel label only forwards taps to
 * onCancel and leaves the text as it is.
 */
package unnamed

import androidx.compose.CusTextField
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * The placeholder default reads a string resource during composition, and the cancel label is
 * shown unless showCancel is false. The caller has no parameter to set the initial text, so the
 * field always starts empty.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    placeholder: String = stringResource(id = WordingR.string.common_search_with_dot),
    showCancel: Boolean = true,
    onTextChanged: (String) -> Unit,
    onCancel: () -> Unit
) {
    // A TextFieldValue keeps the selection and composition range along with the text, so the
    // cursor position survives recomposition. remember holds the state only while this composable
    // stays in composition, unlike rememberSaveable.
    val (text, setText) = remember { mutableStateOf(TextFieldValue("")) }
    // The row aligns children to the top, but the cancel label overrides this with
    // CenterVertically. Arrangement.spacedBy puts 14dp between the field and the label.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // The full value is stored first so the field redraws with the new text and cursor, and
        // then only its plain string goes to the caller. weight(1f) gives the field all the width
        // the cancel label leaves, with a floor of 38dp.
        CusTextField(
            value = text,
            onValueChange = { value ->
                setText(value)
                onTextChanged(value.text)
            },
            textStyle = LocalTextStyle.current.copy(color = colorResource(id = R.color.gray_02), fontSize = 17.sp),
            cursorBrush = SolidColor(colorResource(id = R.color.pbdgreen_04)),
            placeholder = {
                Text(
                    text = placeholder,
                    style = TextStyle(
                        color = colorResource(id = R.color.gray_01).copy(alpha = 0.5f),
                        fontSize = 17.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.68.sp,
                        lineHeight = 22.1.sp
                    )
                )
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = null,
                )
            },
            trailingIcon = {
                if (text.text.isNotEmpty()) {
                    // The Box is the click target. It is only composed while there is text, so it
                    // disappears once the text is cleared.
                    Box(
                        modifier = Modifier.clickable {
                            // A fresh empty value also drops any selection. This path does not go
                            // through onValueChange, so the caller is told directly on the next
                            // line to keep it in step with the cleared field.
                            setText(TextFieldValue(""))
                            onTextChanged("")
                        },
                    ) {
                        // The bitmap is drawn at 16dp and tinted with gray_04.
                        Icon(
                            bitmap = ImageBitmap.imageResource(id = R.drawable.ic_filled_close),
                            modifier = Modifier.size(16.dp),
                            tint = colorResource(id = R.color.gray_04),
                            contentDescription = "search icon",
                        )
                    }
                }
            },
            modifier = Modifier
                .weight(1f)
                .defaultMinSize(minWidth = 38.dp),
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                cursorColor = colorResource(id = R.color.pbdgreen_04),
                focusedTextColor = colorResource(id = R.color.gray_02),
                unfocusedContainerColor = colorResource(id = R.color.sematic_search),
                focusedContainerColor = colorResource(id = R.color.sematic_search),
            ),
        )
        // With showCancel false, the weighted field fills the whole row.
        if (showCancel) {
            // Tapping only calls onCancel, and the text state is left unchanged.
            Text(
                text = stringResource(id = WordingR.string.common_cancel),
                modifier = Modifier
                    .clickable(onClick = onCancel)
                    .align(Alignment.CenterVertically),
                style = TextStyle(
                    color = colorResource(id = R.color.pbdgreen_04),
                    fontSize = 17.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Right,
                    lineHeight = 22.sp
                )
            )
        }
    }
}
