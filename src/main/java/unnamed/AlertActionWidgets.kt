/*
 * Draws a full-width alert card, centred vertically by equal flexible spacers, with a
 * caller-supplied content slot followed by a filled main action button and an optional transparent
 * secondary button. AlertActionContainer owns the layout and the click callbacks.
 * AlertActionTextContent is a ColumnScope extension, so it can be called inside the container's
 * content lambda to supply centred title and body text. The content slot always renders above the
 * buttons.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * The main button is always shown. The secondary one appears only when its label is non-null, so
 * onSecondary is never reachable when actionSecondary is null. Both callbacks default to no-ops.
 */
@Composable
fun AlertActionContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
    actionMain: String,
    actionSecondary: String?,
    onMain: () -> Unit = {},
    onSecondary: () -> Unit = {},
) {
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp),
    ) {
        // This spacer and the one at the bottom share the leftover height equally, which centres
        // the card. For example, with 600dp available and a 200dp card, each spacer gets 200dp.
        Spacer(Modifier.weight(1f))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    ThemeLocals.colors.current.background,
                    shape = RoundedCornerShape(24.dp),
                )
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
            Button(
                onClick = onMain,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.pbdgreen_04),
                ),
                contentPadding = PaddingValues(16.dp),
            ) {
                // Filling the width stretches the button across the card. The Text's own
                // align(Center) overrides the box's TopStart, so the label stays centred.
                Box(
                    Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        actionMain,
                        Modifier.align(Alignment.Center),
                        style = TextStyle(
                            fontSize = 16.sp,
                            lineHeight = 22.4.sp,
                            fontWeight = FontWeight(600),
                            color = colorResource(R.color.content_bg),
                            textAlign = TextAlign.Center,
                            letterSpacing = 0.48.sp,
                        ),
                    )
                }
            }
            // When the label is null, no secondary button is composed, so the card ends after the
            // main button and the 12dp bottom padding.
            if (actionSecondary != null)
                Button(
                    onClick = onSecondary,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                    ),
                    contentPadding = PaddingValues(16.dp),
                ) {
                    Box(
                        Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart,
                    ) {

                        Text(
                            actionSecondary,
                            Modifier.align(Alignment.Center),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 19.6.sp,
                                fontWeight = FontWeight(400),
                                color = colorResource(R.color.gray_04),
                                textAlign = TextAlign.Center,
                                letterSpacing = 0.42.sp,
                            ),
                        )
                    }
                }
        }
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Both texts are optional. If both are null, only the trailing 24dp spacer is emitted.
 */
@Composable
fun ColumnScope.AlertActionTextContent(
    actionMain: String?,
    actionSecondary: String?,
) {
    if (actionMain != null) {
        Text(
            actionMain,
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.4.sp,
                fontWeight = FontWeight(600),
                color = ThemeLocals.colors.current.text,
                textAlign = TextAlign.Center,
                letterSpacing = 0.48.sp,
            ),
        )
    }
    if (actionSecondary != null) {
        // The 8dp gap belongs to the secondary text, not the main one. If actionMain is null, this
        // gap still appears at the top.
        Spacer(Modifier.height(8.dp))
        Text(
            actionSecondary,
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(400),
                color = ThemeLocals.colors.current.text,
                textAlign = TextAlign.Center,
                letterSpacing = 0.42.sp,
            ),
        )
    }
    // This spacer is added unconditionally and keeps 24dp between the text and whatever the caller
    // composes next, such as the container's main button.
    Spacer(Modifier.height(24.dp))
}
