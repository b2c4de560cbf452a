/*
 * Shows a vote icon next to an animated count, laid out horizontally and centred. setVote chooses
 * the icon, tint and active colour from the vote type and records whether a click should vote up.
 * It then builds styled text: the count in the active colour, an optional percentage line, or a
 * like label when the count is zero. The other setters only resize the icon or restyle the text.
 */
package pdb.app.common.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.base.ui.PDBImageView
import pdb.app.compose.widgets.SlideAnimTextView
import pdb.app.repo.common.VoteType
import unnamed.CoinCountFormatter
import unnamed.DisplayUtils
import unnamed.TextFontWeight as FontWeightSource
import unnamed.dpToPxRounded
import unnamed.getColorCompat

class VoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    // 当前为踩时为 false
    var clickForVoteUp: Boolean = true
        private set

    private val icon: PDBImageView = PDBImageView(context)
    private val countText: SlideAnimTextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The count text starts at 10sp. setFontSize or setFontWeight change this base style,
        // while setVote's spans override size and colour for the text they cover.
        countText = SlideAnimTextView(context).apply {
            setTextStyle { copy(fontSize = 10.sp) }
        }
        addView(icon)
        addView(countText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = dpToPxRounded(2, context)
        })
    }

    /**
     * @param voteType [VoteType.likeType]：用户已点赞，显示填充的 ic_vote_up（绿色）
     *                 [VoteType.dislikeType]：用户已点踩，显示填充的 ic_vote_down（灰色）
     *                 其它：显示描边的 ic_vote_up（灰色或 noActiveColor）
     */
    fun setVote(
        likeCount: Int,
        dislikeCount: Int,
        voteType: VoteType,
        showPercent: Boolean?,
        noActiveColor: Int?,
        textSize: Int?,
        percentTextSize: Int?,
        showLikeTextIfEmpty: Boolean
    ) {
        // These are copies, so the dislike case can show dislike numbers without touching the
        // parameters.
        var likes = likeCount
        var dislikes = dislikeCount
        val activeColor: Int
        when (voteType) {
            VoteType.likeType -> {
                clickForVoteUp = true
                icon.setImageResource(pdb.app.base.R.drawable.ic_vote_up_fill)
                icon.imageTintList = ColorStateList.valueOf(context.getColorCompat(pdb.app.base.R.color.pbdgreen_04))
                // The active colour is read back from the green tint set just above, so the count
                // text matches the icon.
                activeColor = icon.imageTintList!!.defaultColor
            }
            VoteType.dislikeType -> {
                clickForVoteUp = false
                activeColor = context.getColorCompat(pdb.app.base.R.color.gray_04)
                icon.setImageResource(pdb.app.base.R.drawable.ic_vote_down_fill)
                icon.imageTintList = ColorStateList.valueOf(context.getColorCompat(pdb.app.base.R.color.gray_04))
                // 已点踩：显示踩的数量，不显示百分比
                likes = dislikeCount
                // With dislikes at zero, the percentage branch below is always skipped here, even
                // when showPercent is true.
                dislikes = 0
            }
            else -> {
                clickForVoteUp = true
                icon.setImageResource(pdb.app.base.R.drawable.ic_vote_up)
                activeColor = noActiveColor ?: context.getColorCompat(pdb.app.base.R.color.gray_02)
                icon.imageTintList = ColorStateList.valueOf(activeColor)
            }
        }
        if (likes > 0) {
            val text = AnnotatedString.Builder().apply {
                append(CoinCountFormatter.format(likes, true))
                // textSize arrives in pixels and is converted to sp. Without it, the count uses
                // 16sp.
                val likeFontSize = textSize?.let { pxRes -> DisplayUtils.run { pxRes.pxToSp(context) }.sp  }?: 16.sp
                addStyle(SpanStyle(color = Color(activeColor), fontSize = likeFontSize), 0, length)
                if (dislikes > 0 && showPercent == true) {
                    append("\n")
                    val start = length
                    // Uses float division and truncates toward zero. For example, 2 likes and 1
                    // dislike give 66, and 3 likes and 1 dislike give 75.
                    val percent = (likes.toFloat() / (likes + dislikes) * 100).toInt()
                    append("$percent")
                    append("%")
                    val dislikeFontSize = percentTextSize?.let { pxRes ->
                        DisplayUtils.run { pxRes.pxToSp(context) }.sp
                    } ?: 10.sp
                    val gray1 = context.getColorCompat(pdb.app.base.R.color.gray_04)
                    addStyle(SpanStyle(color = Color(gray1), fontSize = dislikeFontSize), start, length)
                }
            }.toAnnotatedString()
            countText.setText(text)
        } else {
            // With nothing to count, the text is cleared unless the like label is requested. The
            // label's colour is set through setTextStyle, while the count branch above colours its
            // text with spans instead.
            var text: String? = null
            if (showLikeTextIfEmpty) {
                countText.setTextStyle {
                    val brandColor = noActiveColor ?: context.getColorCompat(pdb.app.base.R.color.gray_05)
                    copy(color = Color(brandColor))
                }
                text = context.getString(pdb.app.wording.R.string.common_like)
            }
            countText.setText(text)
        }
    }

    fun setIconSize(width: Int) {
        // The cast relies on the icon having been added to this LinearLayout in init. The single
        // width value is used for both sides, so the icon stays square.
        val params = icon.layoutParams as LayoutParams
        params.width = width
        params.height = width
        icon.layoutParams = params
    }

    fun setFontSize(size: Float) {
        // The given size is treated as sp, not pixels, unlike setVote's textSize parameter.
        countText.setTextStyle { copy(fontSize = size.sp) }
    }

    fun setFontWeight(fontWeight: FontWeightSource) {
        // Only the numeric weight is carried over into the text style.
        countText.setTextStyle { copy(fontWeight = FontWeight(fontWeight.weight)) }
    }
}
