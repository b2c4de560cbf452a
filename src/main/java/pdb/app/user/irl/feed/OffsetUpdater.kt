package pdb.app.user.irl.feed

import android.graphics.Rect
import android.view.View
import unnamed.DisplayUtils
import unnamed.ScreenMetrics

/**
 * Runnable so it can be posted until the view is laid out; before layout the visible rect is
 * empty.
 */
internal class OffsetUpdater(private val view: View, private val fragment: HomeFeedsFragment): Runnable {
    override fun run() {
        val rect = Rect().apply { view.getGlobalVisibleRect(this) }
        // Space between the view's visible bottom and the screen bottom, less a 10dp margin
        val offset = ScreenMetrics.screenHeight() - rect.bottom - DisplayUtils.dp(10)
        // Skipped when the fragment has no input panel.
        fragment.inputPanel?.setOffset(offset)
    }
}
