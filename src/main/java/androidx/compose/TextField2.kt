/*
 * Draws a filled text field by putting BasicTextField inside Material 3's DecorationBox. Callers
 * can pass their own interaction source to watch focus or presses. The default source is
 * remembered, so it is kept across recompositions. The placeholder lambda runs inside a Row so
 * that its RowScope receiver is satisfied. The inner text is wrapped in a Box that carries
 * innerModifier, so padding or sizing applies to the text alone and not to the container.
 */
package androidx.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A filled text field (material3's decoration) whose placeholder is laid out in a row and whose
 * text takes [innerModifier]; the cursor has the text's colour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextField2(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    placeholder: @Composable RowScope.() -> Unit = {},
    maxLines: Int = Int.MAX_VALUE,
    shape: Shape = TextFieldDefaults.shape,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    innerModifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    // BasicTextField gets only maxLines; its own singleLine is not set here. The decoration box is
    // told singleLine = (maxLines == 1). For example, maxLines = 1 gives the single-line
    // decoration, and the default Int.MAX_VALUE gives the multi-line one.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        maxLines = maxLines,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(textStyle.color),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value.text,
                innerTextField = { Box(innerModifier) { innerTextField() } },
                enabled = true,
                singleLine = maxLines == 1,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = { Row { placeholder() } },
                leadingIcon = leadingIcon,
                shape = shape,
                colors = colors,
            )
        },
    )
}
