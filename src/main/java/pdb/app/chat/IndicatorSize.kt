package pdb.app.chat

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of [PBDProgressIndicator]: the spinner's diameter and stroke. */
enum class IndicatorSize(val size: Dp, val stroke: Dp) {
    IndicatorMini(14.dp, 1.5.dp),
    IndicatorSmall(20.dp, 2.dp),
    IndicatorNormal(32.dp, 3.dp),
}
