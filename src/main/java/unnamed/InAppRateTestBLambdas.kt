/*
 * Supplies a submit button's label as a RowScope slot lambda, drawn in the theme's onPrimary color
 * so it reads against a primary-colored background.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

/**
 * Composable lambda definitions for InAppRateTestBScreen.kt
 */
internal object InAppRateTestBLambdas {
    /**
     * defaultMinSize keeps the label at least 88.dp wide even for short translations, while longer
     * text can still grow past that. The 19.6.sp line height is 1.4 times the 14.sp font size.
     */
    val submitButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.common_submit),
            modifier = Modifier.defaultMinSize(minWidth = 88.dp),
            style = TextStyle(
                color = ThemeLocals.colors.current.onPrimary(),
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                lineHeight = 19.6.sp,
                letterSpacing = 0.42.sp
            )
        )
    }
}
