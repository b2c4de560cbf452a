/*
 * Shows a rounded, horizontal chip with an emoji for a feeling status, followed by a small
 * dropdown arrow. The constructor builds the whole layout once, with the sun emoji as the starting
 * text. After that, only the emoji text changes, through updateFeelingEmoji. That method checks
 * the hidden-online case first, then looks for an emoji from the user's configured relationship
 * wordings, and finally falls back to the fixed FeelingStatus mapping.
 */
package pdb.app.chat.bubble

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.UserContext
import pdb.app.repo.user.FeelingStatus
import unnamed.DisplayUtils
import unnamed.getColorCompat
import unnamed.roundCornersDefault

class FeelingStatusView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    private val emojiView = PBDTextView(context)

    init {
        // Every instance gets the same view id, changeBubbleFeeling.
        id=pdb.app.chat.R.id.changeBubbleFeeling
        roundCornersDefault()
        orientation = HORIZONTAL
        setBackgroundColor(context.getColorCompat(R.color.bg_03))
        // Padding is 9dp at the start, 2dp at top and bottom, and only 5dp at the end, next to the
        // arrow.
        DisplayUtils.dpToPxSystemRounded(9).let { horizontal ->
            val top = DisplayUtils.dpToPxSystemRounded(2)
            val end = DisplayUtils.dpToPxSystemRounded(5)
            setPadding(horizontal, top, end, top)
        }
        emojiView.apply {
            textSize = 18f
            setTextColor(Color.WHITE)
            text = context.getString(pdb.app.wording.R.string.emoji_sun)
        }
        addView(emojiView)
        PDBImageView(context).let {
            // The dropdown arrow is turned a quarter turn counter-clockwise.
            it.rotation = -90f
            it.setImageResource(R.drawable.ic_dropdown_arrow)
            val layoutParams = LayoutParams(
                DisplayUtils.dpToPxSystemRounded(16),
                DisplayUtils.dpToPxSystemRounded(16)
            )
            // This centres the 16dp arrow vertically beside the 18sp emoji.
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            addView(it, layoutParams)
        }
    }

    /**
     * A null status never matches a configured wording and falls to the else branch, which shows
     * the sun.
     */
    fun updateFeelingEmoji(feelingStatus: Int?, isHideOnline: Boolean = false) {
        if (isHideOnline) {
            // Dotted line face
            emojiView.text = "\ud83e\udee5"
            // Returning here skips the config lookup, so the feeling status is ignored while
            // online is hidden.
            return
        }
        // The config value is read once per call, so later config changes only show after this
        // method runs again.
        emojiView.text =
            (UserContext.instance().userConfigsState().value.userPageConfig?.relationshipWordings?.firstOrNull {
                // For example, status 1 with a wording whose id is 1 shows that wording's emoji;
                // if that emoji is null, the when below picks the moon.
                feelingStatus!=null && it.id == feelingStatus
            }?.emoji) ?: when (feelingStatus) {
            FeelingStatus.ofStatusZero().status -> {
                context.getString(pdb.app.wording.R.string.emoji_sun)
            }

            FeelingStatus.ofStatusOne().status -> {
                context.getString(pdb.app.wording.R.string.emoji_moon)
            }

            FeelingStatus.ofStatusTwo().status -> {
                context.getString(pdb.app.wording.R.string.emoji_star)
            }

            else -> {
                context.getString(pdb.app.wording.R.string.emoji_sun)
            }
        }
    }
}
