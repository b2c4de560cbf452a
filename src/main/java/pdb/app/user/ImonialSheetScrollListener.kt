/*
 * Shows the fragment's imonial sheet once, the first time a scroll leaves the scroll view unable
 * to scroll further down.
 */
package pdb.app.user

import androidx.core.widget.NestedScrollView
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class ImonialSheetScrollListener(
    private val flag: Ref.BooleanRef,
    private val fragment: UserProfileFragment,
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // A positive direction checks downward scrolling, so this is true at the bottom; the
        // nonzero oldScrollY keeps a view still at position zero from counting.
        if (flag.element && abs(oldScrollY) > 0 && !v.canScrollVertically(33)) {
            // The flag is cleared first so later scroll events never show the sheet again.
            flag.element = false
            fragment.showImonialSheet()
        }
    }
}
