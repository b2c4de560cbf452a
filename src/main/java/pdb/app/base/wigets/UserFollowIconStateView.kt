/*
 * Shows a small follow-status icon: it hides itself for blocking statuses and otherwise shows one
 * of three tinted icons chosen by the follow status. updateFollowStatus remembers the status it
 * last drew, so repeated calls with the same value do nothing.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import pdb.app.base.R
import unnamed.getColorCompat

class UserFollowIconStateView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = -1
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    /**
     * Holds the status last drawn. It is emptied while a block status hides the view and can only
     * be changed inside this class.
     */
    var currentFollowStatus = ""
        private set

    init {
        adjustViewBounds = true
        scaleType = ScaleType.FIT_XY
    }

    fun updateFollowStatus(followStatus: String, blockStatus: String) {
        when (blockStatus) {
            "blocking", "blocked", "enemies" -> {
                isVisible = false
                // Clearing the cache lets the next call without a block redraw the icon, even when
                // it brings back the status shown before the block.
                currentFollowStatus = ""
                return
            }
        }

        // When the status matches the one already drawn, the tint, image and visibility are left
        // as the earlier call set them.
        if (followStatus == currentFollowStatus) {
            return
        }

        when (followStatus) {
            "friends" -> {
                imageTintList = ColorStateList.valueOf(
                    context.getColorCompat(R.color.gray_04)
                )
                setImageResource(R.drawable.ic_mutual)
            }

            "following" -> {
                imageTintList = ColorStateList.valueOf(
                    context.getColorCompat(R.color.gray_04)
                )
                setImageResource(R.drawable.ic_chekced)
            }

            else -> {
                // Any status other than friends or following, including unknown values, gets the
                // green unfollow icon.
                imageTintList = ColorStateList.valueOf(
                    context.getColorCompat(R.color.pbdgreen_04)
                )
                setImageResource(R.drawable.ic_unfollow)
            }
        }
        isVisible = true
        currentFollowStatus = followStatus
    }
}
