/*
 * Builds, in code, a vertical block of three stacked views: a gray title, a horizontally scrolling
 * RecyclerView for stories, and a full-width rounded edit button. The list and the edit button are
 * public, while the title stays private with fixed text. No adapter or click handling is set here.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R as BaseR
import pdb.app.base.wigets.PBDTextView
import pdb.app.user.R as UserR
import pdb.app.wording.R as WordingR
import unnamed.TextFontWeight
import unnamed.dp
import unnamed.getColorCompat
import unnamed.roundCornersDp

class IRLMomentStoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val tvTitle: PBDTextView = PBDTextView(context)
    val tvEdit: PBDTextView = PBDTextView(context)
    val rvStories: RecyclerView = RecyclerView(context).apply {
        // A view id is needed for the framework to save and restore the list's state, such as its
        // scroll position.
        id = UserR.id.rvStories
    }

    init {
        orientation = VERTICAL
        // Only the top padding becomes 16dp; the other sides keep whatever attrs supplied.
        setPadding(paddingLeft, 16.dp, paddingRight, paddingBottom)

        tvTitle.apply {
            textSize = 14f
            minHeight = 21.dp
            gravity = Gravity.CENTER
            setTextColor(context.getColorCompat(BaseR.color.gray_04))
            // Inside apply, paddingTop and the others refer to the text view's own padding, so
            // only its left padding changes, to 16dp.
            setPadding(16.dp, paddingTop, paddingRight, paddingBottom)
            setText(WordingR.string.irl_tab)
        }
        addView(
            tvTitle,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )

        rvStories.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvStories.setPadding(16.dp, rvStories.paddingTop, 16.dp, rvStories.paddingBottom)
        // With clipToPadding off, items scroll through the 16dp side padding instead of being cut
        // at it, while the first and last items still rest inset by that padding.
        rvStories.clipToPadding = false
        addView(
            rvStories,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 12.dp
            }
        )

        tvEdit.apply {
            textSize = 14f
            minHeight = 40.dp
            setFontWeight(TextFontWeight.SemiBold)
            gravity = Gravity.CENTER
            roundCornersDp(8)
            setTextColor(context.getColorCompat(BaseR.color.gray_02))
            setBackgroundResource(BaseR.color.bg_04)
            setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            setText(WordingR.string.irl_edit_photos)
        }

        // marginEnd and topMargin below copy marginStart, so the start, end and top margins all
        // come out at 12dp.
        val tvEditMargins = 12.dp
        addView(
            tvEdit,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.END
                marginStart = tvEditMargins
                marginEnd = marginStart
                topMargin = marginStart
            }
        )
    }
}
