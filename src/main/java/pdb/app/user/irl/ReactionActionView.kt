/*
 * Wraps one padded icon in a FrameLayout and switches it between a white idle look and a coloured,
 * animated reacted look. Setting reacted to true plays a scale-and-rotate pop, and setting it to
 * false cancels any running animation and restores the tint, scale and rotation. currentAnimator
 * tracks the running animation so that a new play or a reset can cancel it first.
 */
package pdb.app.user.irl

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import pdb.app.base.R
import pdb.app.user.R as UserR
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat

class ReactionActionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : FrameLayout(context, attributeSet, style) {

    private val icon = AppCompatImageView(context, attributeSet, style)
    /**
     * The setter acts only when the value changes, so assigning the same value again neither
     * replays nor resets.
     */
    var reacted: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    playReactionAnimation()
                } else {
                    currentAnimator?.cancel()
                    resetIcon()
                }
            }
        }

    private var currentAnimator: Animator? = null

    init {
        // The icon fills the whole frame.
        addView(icon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        with(icon) {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
            // 18dp on each side; at density 2 that is 36px.
            val padding = 18.dpToPxSystemRounded()
            setPadding(padding, padding, padding, padding)
            foreground = null
            setImageResource(UserR.drawable.ic_profile_like)
            imageTintList = ColorStateList.valueOf(
                context.getColorCompat(R.color.white)
            )
        }
    }

    /**
     * resetIcon does not change reacted, so calling it directly leaves reacted true while the icon
     * looks idle.
     */
    fun resetIcon() {
        with(icon) {
            imageTintList = ColorStateList.valueOf(
                this@ReactionActionView.context.getColorCompat(R.color.white)
            )
            scaleX = 1f
            scaleY = 1f
            rotation = 0f
        }
    }

    fun playReactionAnimation() {
        // Cancelling first means only one animation runs at a time, even when this method is
        // called repeatedly.
        currentAnimator?.cancel()
        val animatorSet = AnimatorSet()
        val animators = mutableListOf<Animator>()
        // This goes through the setter. When reacted was false, the setter calls
        // playReactionAnimation again, which plays the animation, so the outer call returns.
        // The check keeps the setter from being called again when reacted is already
        // true.
        if (!reacted) {
            reacted = true
            return
        }
        // The tint switches at once and is not animated.
        val color = context.getColorCompat(R.color.solid_feed_work)
        icon.imageTintList = ColorStateList.valueOf(color)
        icon.apply {
            // Each property starts from its current value, peaks at 1.2x scale and -20 degrees,
            // then settles at 1 and 0, so an interrupted animation continues from where the icon
            // is.
            animators += ObjectAnimator.ofPropertyValuesHolder(
                icon,
                PropertyValuesHolder.ofFloat(
                    View.SCALE_X, icon.scaleX, 1.2f, 1f
                ),
                PropertyValuesHolder.ofFloat(
                    View.SCALE_Y, icon.scaleY, 1.2f, 1f
                ),
                PropertyValuesHolder.ofFloat(
                    View.ROTATION, icon.rotation, -20f, 0f
                )
            ).apply {
                duration = 300
            }
        }
        currentAnimator = animatorSet
        animatorSet.playTogether(animators)
        animatorSet.start()
    }

}
