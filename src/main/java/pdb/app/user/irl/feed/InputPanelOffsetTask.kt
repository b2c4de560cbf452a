/*
 * A Runnable that sets the input panel offset from the view's on-screen bottom edge, and does
 * nothing when perf has no input panel.
 */
package pdb.app.user.irl.feed

import android.graphics.Rect
import android.view.View
import unnamed.cpuSecond
import unnamed.DisplayUtils

class InputPanelOffsetTask(private val view: View, val perf: FeedsPagerFragmentPerf) : Runnable {
    override fun run() {
        val globalPosition = Rect()
        view.getGlobalVisibleRect(globalPosition)
        val spacingPx = DisplayUtils.dpToPxSystemRounded(10)
        // For example, with cpuSecond 2000, a bottom of 1700 and 10 dp rounding to 30 px, the
        // offset is 270.
        val bottomPadding = cpuSecond - globalPosition.bottom - spacingPx
        perf.inputPanel?.setOffset(bottomPadding)
    }
}
