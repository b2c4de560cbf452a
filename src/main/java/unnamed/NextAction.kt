/*
 * Holds the display state of an action control: visibility, label, arrow, colors and enablement.
 * Default colors are read from app resources, and the border defaults to the container color.
 */
package unnamed

import androidx.annotation.ColorInt
import pdb.app.base.R

data class NextAction(
    val show: Boolean = true,
    val text: String = "",
    val showArrow: Boolean = true,
    @ColorInt val contentColor: Int = AppContext.get().getColorCompat(R.color.bg_02),
    @ColorInt val containerColor: Int = AppContext.get().getColorCompat(R.color.pbdgreen_04),
    @ColorInt val borderColor: Int = containerColor,
    val isEnable: Boolean = false,
)
