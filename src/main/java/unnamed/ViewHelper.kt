package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pdb.app.base.R

/** Shared looks of the app's views. */
object ViewHelper {
    /** The app's pull-to-refresh spinner colour. */
    fun applyRefreshStyle(layout: SwipeRefreshLayout) {
        layout.setColorSchemeColors(layout.context.getColorCompat(R.color.pbdgreen_04))
    }
}
