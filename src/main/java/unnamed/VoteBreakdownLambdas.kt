/*
 * Wraps the vote-breakdown spacer and guide draw functions as composable receiver lambdas that
 * pass their scope through.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal object VoteBreakdownLambdas {
    val spacerLambda: @Composable LazyItemScope.() -> Unit = { VoteBreakdownSpacerLambda.drawSpacer(this) }
    val guideLambda: @Composable AnimatedVisibilityScope.() -> Unit = { VoteBreakdownGuideLambda.drawGuide(this) }
}
