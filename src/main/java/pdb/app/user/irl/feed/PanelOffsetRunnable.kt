/*
 * Sets the input panel's offset from a view's bottom edge on screen: cpuSecond minus that bottom
 * minus 10 dp. Does nothing if there is no panel.
 */
package pdb.app.user.irl.feed

import android.graphics.Rect
import android.view.View
import unnamed.DisplayUtils
import unnamed.cpuSecond

class PanelOffsetRunnable(
    private val view: View,
    private val fragment: FeedsPagerFragment
) : Runnable {
    override fun run() {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)

        val origin = cpuSecond - rect.bottom - DisplayUtils.dpToPxSystemRounded(10)
        FeedsPagerFragment.getInputPanel(fragment)?.setOffset(origin)
    }
}
