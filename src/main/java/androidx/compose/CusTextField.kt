/*
 * Draws a Material 3 filled text field by wrapping a BasicTextField in
 * TextFieldDefaults.DecorationBox. The caller owns the TextFieldValue and gets each edit back
 * through onValueChange. The decoration box draws the container, indicator, placeholder and icons
 * around the inner text. It also reads the same interaction source as the text field, so it can
 * follow focus.
 */
package androidx.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The app's one-line text field: Material 3's filled field drawn around a BasicTextField, so the
 * caller picks the cursor brush, which Material's own TextField doesn't take.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CusTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    cursorBrush: Brush = SolidColor(Color.Black),
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    singleLine: Boolean = true,
    shape: Shape = TextFieldDefaults.shape,
    colors: TextFieldColors = TextFieldDefaults.colors(),
) {
    // Remembered so the same source survives recomposition. BasicTextField emits focus and press
    // interactions into it, and DecorationBox reads them. If each had its own source, the
    // decoration would never see focus.
    val interactionSource = remember { MutableInteractionSource() }
    // singleLine, the interaction source and the no-op visual transformation must match between
    // the field and its decoration box. The box works out its layout and placeholder state from
    // value.text.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        cursorBrush = cursorBrush,
        singleLine = singleLine,
        interactionSource = interactionSource,
    ) { innerTextField ->
        TextFieldDefaults.DecorationBox(
            value = value.text,
            innerTextField = innerTextField,
            enabled = true,
            singleLine = singleLine,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            shape = shape,
            colors = colors,
        )
    }
}
