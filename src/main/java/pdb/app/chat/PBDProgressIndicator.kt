/*
 * Wraps Material 3's CircularProgressIndicator so that callers choose a preset from IndicatorSize
 * instead of passing a diameter and a stroke width separately.
 */
package pdb.app.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's indeterminate spinner, in one of the [IndicatorSize]s. */
@Composable
fun PBDProgressIndicator(modifier: Modifier = Modifier, indicatorSize: IndicatorSize = IndicatorSize.IndicatorNormal) {
    // With the default IndicatorNormal, the spinner is a 32dp circle drawn with a 3dp stroke.
    CircularProgressIndicator(modifier = modifier.size(indicatorSize.size), strokeWidth = indicatorSize.stroke)
}
