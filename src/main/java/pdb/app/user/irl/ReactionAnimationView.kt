/*
 * A full-screen overlay that plays short reaction bursts over a backdrop in the theme's surface
 * color, and also shows a close icon that follows a gesture's progress. All four reaction views
 * are stacked at one spot: 150dp square, centered horizontally, 244dp below the top inset.
 * updateProgress drives the close icon directly until hideImage locks it, and resetLock has to be
 * called before progress takes effect again. Each play method runs animateView on one view, which
 * fires onStartAnimation, replaces whatever is stored in the shared animator field and calls
 * onDone once that view has faded in, unless it was cancelled first.
 */
package pdb.app.user.irl

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.ui.graphics.toArgb
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import unnamed.Insets2 as Insets
import unnamed.Interpolators
import unnamed.ScaleProperties
import unnamed.ThemeLocals
import unnamed.dp
import unnamed.dpToPx

class ReactionAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    private val closeImage: PDBImageView = PDBImageView(context)
    private val feedImage: PDBImageView = PDBImageView(context)
    private val likeView: ReactionLikeView = ReactionLikeView(context)

    private val background: View = View(context)
    private val footerView: View = View(context)

    /**
     * The one stored animation, either the hide fade or a reaction set. Only updateProgress sets
     * it back to null, so hideImage does nothing while any earlier animator is still stored here.
     */
    private var animator: Animator? = null
    private var scaleAnimator: ValueAnimator? = null
    private var fadeAnimator: ValueAnimator? = null

    /**
     * Set by hideImage and cleared only by resetLock. While it is set, updateProgress ignores
     * every call.
     */
    private var locked = false

    var onStartAnimation: (() -> Unit)? = null

    init {
        background.setBackgroundColor(ThemeLocals.current().surface.toArgb())
        // The backdrop and the like view start hidden and only appear through animateView.
        background.alpha = 0f
        likeView.alpha = 0f

        val sizeLocal = 150.dp
        closeImage.apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.img_story_reaction_close)
            alpha = 0f
        }
        feedImage.apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.img_irl_feed_comented)
            alpha = 0f
        }

        // The order of addView sets the drawing order: the backdrop is at the bottom, then the
        // like, close and feed images, with footerView on top.
        addView(background, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))

        addView(likeView, FrameLayout.LayoutParams(sizeLocal, sizeLocal).also {
            it.topMargin = Insets.topInset() + 244.dp
            it.gravity = Gravity.CENTER_HORIZONTAL
        })

        addView(closeImage, FrameLayout.LayoutParams(sizeLocal, sizeLocal).also {
            it.topMargin = Insets.topInset() + 244.dp
            it.gravity = Gravity.CENTER_HORIZONTAL
        })

        addView(feedImage, FrameLayout.LayoutParams(sizeLocal, sizeLocal).also {
            it.topMargin = Insets.topInset() + 244.dp
            it.gravity = Gravity.CENTER_HORIZONTAL
        })

        addView(footerView, FrameLayout.LayoutParams(sizeLocal, sizeLocal).also {
            it.topMargin = Insets.topInset() + 244.dp
            it.gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    fun hideImage() {
        // The fade runs only when nothing is stored in animator and the close icon is at least
        // partly visible. Setting the lock stops later gesture updates from undoing the fade-out.
        if (animator == null && closeImage.alpha > 0) {
            locked = true
            animator = ObjectAnimator.ofFloat(
                closeImage,
                View.ALPHA,
                this.closeImage.alpha,
                0f
            ).apply {
                duration = 500
                interpolator = Interpolators.standard
                start()
            }
        }
    }

    // Fades in and enlarges the close icon as the gesture progresses
    fun updateProgress(progress: Float) {
        if (locked) return
        // Any stored animation, such as a reaction set or a half-finished hide fade, is cancelled
        // so the gesture takes direct control of the icon.
        if (animator != null) {
            animator?.cancel()
            scaleAnimator?.cancel()
            fadeAnimator?.cancel()
            animator = null
        }
        // For example, progress 0.1 gives alpha 0.5 and scale 1.15. Any progress of 0.2 or more
        // gives alpha 1 and scale 1.3.
        val visibility = (progress * 5).coerceAtMost(1f)
        this.closeImage.alpha = visibility
        this.closeImage.scaleX = visibility * 0.3f + 1f
        this.closeImage.scaleY = this.closeImage.scaleX
    }

    fun resetLock() {
        locked = false
    }

    fun playFeedAnimation(onDone: () -> Unit) {
        animateView(feedImage, onDone)
        likeView.animateLike()
        // The other views are hidden right after the burst starts. The target view needs no reset
        // because its animators start from explicit values of alpha 0, scale 1 and offset 0.
        likeView.alpha = 0f
        closeImage.alpha = 0f
    }

    fun playCloseAnimation(onDone: () -> Unit) {
        animateView(closeImage, onDone)
        likeView.animateLike()
        likeView.alpha = 0f
        feedImage.alpha = 0f
    }

    fun playFooterAnimation(onDone: () -> Unit) {
        animateView(footerView, onDone)
        likeView.animateLike()
        likeView.alpha = 0f
        closeImage.alpha = 0f
        feedImage.alpha = 0f
    }

    fun playLikeAnimation(onDone: () -> Unit) {
        animateView(likeView, onDone)
        likeView.reset()
        closeImage.alpha = 0f
        feedImage.alpha = 0f
    }

    /**
     * Timeline of one burst: from 0 to 250ms the view and the backdrop fade in while the view
     * grows from 1 to 1.25 and rises 80dp. Both hold until 450ms, then fade out by 700ms. Scale
     * and offset are not restored afterwards.
     */
    private fun animateView(view: View, onDone: () -> Unit) {
        // Cancelling the previous set first lets its AnimationEndListener record the cancel, so
        // the replaced animation's onDone is skipped.
        animator?.cancel()
        onStartAnimation?.invoke()
        animator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(
                    view,
                    ScaleProperties.scale(),
                    1f, 1.25f
                ).apply {
                    duration = 250L
                    interpolator = Interpolators.emphasized()
                },
                ObjectAnimator.ofFloat(
                    view,
                    View.TRANSLATION_Y,
                    0f,
                    (-80).dpToPx(context)
                ).apply {
                    duration = 250L
                },
                ObjectAnimator.ofFloat(
                    view,
                    View.ALPHA,
                    0f, 1f
                ).apply {
                    duration = 250L
                    interpolator = Interpolators.emphasized()
                    // onDone is attached to the fade-in, so it fires at about 250ms when the view
                    // is fully shown, not after the fade-out finishes.
                    addListener(AnimationEndListener(onDone))
                },
                ObjectAnimator.ofFloat(
                    view,
                    View.ALPHA,
                    1f, 0f
                ).apply {
                    duration = 250L
                    startDelay = 450L
                    interpolator = Interpolators.emphasized()
                },
                ObjectAnimator.ofFloat(
                    background,
                    View.ALPHA,
                    0f, 1f
                ).apply {
                    duration = 250L
                    interpolator = Interpolators.emphasized()
                },
                ObjectAnimator.ofFloat(
                    background,
                    View.ALPHA,
                    1f, 0f
                ).apply {
                    duration = 250L
                    startDelay = 450L
                    interpolator = Interpolators.emphasized()
                }
            )
        }
        animator?.start()
    }

    /**
     * Replaces the theme surface color set in init. The backdrop's alpha is still driven only by
     * animateView.
     */
    fun setBgColor(color: Int) {
        background.setBackgroundColor(color)
    }

    /**
     * Calls onDone only when the animation it listens to reaches its end without a cancel. The
     * flag is cleared on every start, so a restarted animator reports normally again.
     */
    class AnimationEndListener(
        private val onDone: () -> Unit
    ) : Animator.AnimatorListener {
        private var cancelled = false

        override fun onAnimationStart(animation: Animator) {
            cancelled = false
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) onDone()
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Holds one like icon, 150dp square, centered in its frame.
     */
    class ReactionLikeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
    ) : FrameLayout(context, attrs, defStyleAttr) {

        private val icon: PDBImageView = PDBImageView(context)

        init {
            val sizeLocal = 150.dp
            icon.apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_XY
                setImageResource(R.drawable.img_story_reaction_like)
            }

            addView(icon, FrameLayout.LayoutParams(sizeLocal, sizeLocal).also {
                it.gravity = Gravity.CENTER
            })
        }

        fun reset() {
        }

        fun animateLike() {
        }
    }
}
