/*
 * Holds prebuilt composable content for a screen: two list-item spacers and the text labels for a
 * stay choice and a leave choice. Each value is a lambda with a receiver, so it can only run
 * inside its matching scope. That scope is LazyItemScope for the spacers and RowScope for the
 * labels, and each lambda is passed as a slot rather than called directly. The labels read their
 * colors from ThemeLocals when they compose, so they must run under whatever provides those
 * colors.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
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
 * Composable lambda definitions for BillPremiumScreen.kt
 */
internal object BillPremiumLambdas {
    /**
     * Gives a fixed 20.dp horizontal gap; spacerLambda2 is an identical but separate value, so
     * changing this width does not change the other.
     */
    val spacerLambda1: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.width(width = 20.dp)
        )
    }
    val spacerLambda2: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.width(width = 20.dp)
        )
    }

    /**
     * Shares its size, weight, line height and letter spacing with leaveButtonLambda, and only the
     * string and the primary or secondary color differ, so a style change must be made in both.
     * The 22.4.sp line height is 1.4 times the 16.sp font size.
     */
    val stayButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.common_Stay),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = ThemeLocals.colors.current.primary(),
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                lineHeight = 22.4.sp,
                letterSpacing = 0.48.sp
            )
        )
    }

    val leaveButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.common_Leave),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = ThemeLocals.colors.current.secondary(),
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                lineHeight = 22.4.sp,
                letterSpacing = 0.48.sp
            )
        )
    }
}
