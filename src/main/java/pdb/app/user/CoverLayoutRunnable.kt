/*
 * Places the cover image just below a measured view, with a 12 dp gap, then has the fragment
 * readjust its layout heights.
 */
package pdb.app.user

import android.view.View
import android.view.ViewGroup
import unnamed.dpToPxSystemRounded

class CoverLayoutRunnable(val view: View, val fragment: UserProfileFragment) : Runnable {
    override fun run() {
        val ivCover = fragment.binding.ivCover
        val lp = ivCover.layoutParams as ViewGroup.MarginLayoutParams
        // measuredHeight is zero until the view has been measured, which would leave only the 12
        // dp gap.
        lp.topMargin = view.measuredHeight + 12.dpToPxSystemRounded()
        ivCover.layoutParams = lp
        fragment.adjustLayoutHeights()
    }
}
