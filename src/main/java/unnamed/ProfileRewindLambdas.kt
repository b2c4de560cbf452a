/*
 * Exposes the three profile-rewind draw functions as composable lambdas with receivers, each
 * passing its receiver scope to the matching object.
 */
package unnamed

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object ProfileRewindLambdas {

    val maskLambda: @Composable BoxWithConstraintsScope.() -> Unit = { ProfileRewindMaskLambda.drawMask(this) }

    val rewindItemLambda: @Composable LazyGridItemScope.() -> Unit  = { ProfileRewindItemLambda.drawRewindItem(this) }

    val spacerItemLambda: @Composable LazyGridItemScope.() -> Unit = { ProfileRewindSpacerLambda.drawSpacer(this) }

}
