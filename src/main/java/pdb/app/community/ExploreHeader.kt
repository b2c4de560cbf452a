/*
 * Header view that stacks a title above a horizontally scrolling row of boards. The RecyclerView
 * is wrapped in a PagerGestureImproveView before being added, so the children are the title first
 * and the wrapper second. Both the list and the title are public, so callers can set the adapter
 * or change the text. All sizes come from dpToPxSystemRounded, which takes no Context.
 */
package pdb.app.community

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.PagerGestureImproveView
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat

@StabilityInferred(parameters = 0)
class ExploreHeader @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = -1) : LinearLayout(context, attributeSet, style) {
    val rvBoards: RecyclerView = RecyclerView(context)
    val tvBoardTitle: PBDTextView = PBDTextView(context)

    init {
        orientation = VERTICAL

        tvBoardTitle.setTextColor(context.getColorCompat(pdb.app.base.R.color.gray_04))
        tvBoardTitle.setText(pdb.app.wording.R.string.community_join_communities)
        tvBoardTitle.setPadding(
            16.dpToPxSystemRounded(),
            16.dpToPxSystemRounded(),
            tvBoardTitle.paddingRight,
            8.dpToPxSystemRounded()
        )

        val scaleRangeView = PagerGestureImproveView(context)

        rvBoards.id = pdb.app.profilebase.R.id.rvBoards
        rvBoards.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val padding = 16.dpToPxSystemRounded()
        // With clipToPadding off, items scroll through the 8dp left and 16dp right padding instead
        // of being cut off at it. The 16dp bottom padding spaces the row from whatever follows.
        rvBoards.clipToPadding = false
        rvBoards.setPadding(8.dpToPxSystemRounded(), rvBoards.paddingTop, padding, padding)

        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 12.dpToPxSystemRounded()
        }

        scaleRangeView.addView(rvBoards, layoutParams)
        addView(tvBoardTitle)
        addView(scaleRangeView)
    }
}
