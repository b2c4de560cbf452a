package unnamed

import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout

/** Puts an empty gap of [space] pixels between the linear layout's children. */
fun LinearLayout.applySpacing(space: Number) {
    dividerDrawable = GradientDrawable().apply { setSize(space.toInt(), space.toInt()) }
    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
}
