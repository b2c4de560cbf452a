/*
 * Shows a board preview card: a 30dp rounded cover at the start and, to its right, the board name
 * above its member count. The children sit in a FrameLayout and are placed only by their start and
 * top margins, so those margins carry the whole layout. bindBoard fills the children from a
 * BoardState, using a Glide request that the caller passes in.
 */
package pdb.app.inbox.adapter

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import pdb.app.wording.R as WordingR
import unnamed.BoardState
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import unnamed.dpToPxRounded
import unnamed.formatCount
import unnamed.getColorCompat
import unnamed.roundCornersDp

class BoardInboxView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : FrameLayout(context, attributeSet, style) {

    private val coverView = ImageView(context)
    private val nameView = PBDTextView(context)
    private val countView = PBDTextView(context)

    init {
        coverView.setBackgroundResource(R.color.gray_06)
        nameView.textSize = 12.0f
        nameView.maxLines = 1
        nameView.ellipsize = TextUtils.TruncateAt.END
        nameView.setTextColor(context.getColorCompat(R.color.pbdgreen_04))
        nameView.setFontWeight(500)
        countView.textSize = 10.0f
        countView.setTextColor(context.getColorCompat(R.color.gray_04))

        6.dpToPxRounded(context).let { setPadding(it, it, it, it) }

        val coverSize = 30.dpToPxRounded(context)
        coverView.roundCornersDp(4)
        addView(coverView, LayoutParams(coverSize, coverSize))
        addView(nameView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The 36dp start margin is the 30dp cover plus a 6dp gap, which keeps the text clear
            // of the cover.
            marginStart = 36.dpToPxRounded(context)
        })
        addView(countView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = 36.dpToPxRounded(context)
            // The 16dp top margin puts the count below the one-line name inside the same frame.
            topMargin = 16.dpToPxRounded(context)
        })
        roundCornersDp(4)
        setBackgroundResource(R.color.window_bg)
    }

    fun bindBoard(boardItem: BoardState, glide: RequestBuilder<Drawable>) {
        glide.load(boardItem.coverUrl()).into(coverView)
        nameView.text = boardItem.name()
        // The member count goes through formatCount before it fills the placeholder of the
        // board_member_count string.
        countView.text = context.getString(
            WordingR.string.board_member_count,
            formatCount(boardItem.memberCount())
        )
    }
}
