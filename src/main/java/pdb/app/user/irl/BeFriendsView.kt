/*
 * Shows a blurred, rounded card with two cover images, animates them in, and then hides the card.
 * showCovers loads both covers, sets up an optional tap that opens a chat, and replaces the
 * running animator with a show set. When that set ends without being cancelled, scheduleHide
 * starts fadeOut, whose callback sets the view GONE, and onDismiss is called. Both public methods
 * cancel runningAnimator before replacing it, so only the latest animation drives the view.
 */
package pdb.app.user.irl

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import pdb.app.base.R.color
import pdb.app.base.router.Router
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectFrameLayout
import pdb.app.repo.irl.ChatChannelInfo
import pdb.app.user.R.drawable
import pdb.app.user.R.layout
import pdb.app.user.databinding.ViewIrlBeFriendsBinding

import unnamed.ImageLoader
import unnamed.Interpolators
import unnamed.ScreenMetrics
import unnamed.dp
import unnamed.dpF
import unnamed.fadeOut
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.withAlpha

class BeFriendsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BackdropVisualEffectFrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewIrlBeFriendsBinding

    /**
     * Holds either the show set or the fadeOut animator, whichever was started last.
     */
    private var runningAnimator: Animator? = null

    /**
     * Called once the show set ends uncancelled, just after the hide starts, not when the fade
     * finishes.
     */
    var onDismiss: (() -> Unit)? = null

    init {
        visualEffect = FastBlurEffect()
        setSimpleSize(16f)
        // The layout must be inflated with attachToRoot true before bind(this), because bind looks
        // up the child views under this view.
        LayoutInflater.from(context).inflate(layout.view_irl_be_friends, this, true)
        binding = ViewIrlBeFriendsBinding.bind(this)

        binding.ivMine.roundCornersDefault()
        binding.ivOthers.roundCornersDefault()
        roundCornersDp(16)

        val bottom = 32.dp
        // Only the bottom padding is forced to 32dp; the other sides keep their current values.
        setPadding(paddingLeft, paddingTop, paddingRight, bottom)

        // A 0.8 alpha keeps the blurred backdrop partly visible through the fill.
        setBackgroundColor(context.getColorCompat(color.bg_02).withAlpha(0.8f))
    }

    fun scheduleHide() {
        runningAnimator?.cancel()
        runningAnimator = fadeOut {
            this@BeFriendsView.visibility = View.GONE
        }
    }

    fun showCovers(
        mineCoverUrl: String,
        othersCoverUrl: String,
        channel: ChatChannelInfo? = null,
    ) {
        ImageLoader.with(this)
            .load(mineCoverUrl)
            .placeholder(drawable.ic_default_cover)
            .into(binding.ivMine)
        ImageLoader.with(this)
            .load(othersCoverUrl)
            .placeholder(drawable.ic_default_cover)
            .into(binding.ivOthers)

        // This cancel sets the old set's cancelled flag, so its end callback cannot hide the card
        // or dismiss the new showing.
        runningAnimator?.cancel()

        // A null channel clears any click listener left from an earlier call with a channel.
        if (channel != null) {
            binding.root.setOnClickListener {
                Router.toChat(channel.type, channel.channelID, null)
            }
        } else {
            binding.root.setOnClickListener(null)
            // setOnClickListener makes a view clickable even when given null, so this flag is
            // cleared explicitly.
            binding.root.isClickable = false
        }

        // Fade in, slide both covers in from opposite screen edges, then drift the view upwards.
        runningAnimator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(this@BeFriendsView, View.ALPHA, 0f, 1f).apply {
                    duration = 150
                    interpolator = Interpolators.interpolator()
                },
                ObjectAnimator.ofFloat(
                    binding.ivMine, View.TRANSLATION_X, ScreenMetrics.width.toFloat(), 20.dpF
                ).apply {
                    duration = 350
                    interpolator = Interpolators.interpolator()
                },
                ObjectAnimator.ofFloat(
                    binding.ivOthers, View.TRANSLATION_X, -ScreenMetrics.width.toFloat(), (-20).dpF
                ).apply {
                    duration = 350
                    interpolator =  Interpolators.interpolator()
                },
                ObjectAnimator.ofFloat(
                    this@BeFriendsView, View.TRANSLATION_Y, 0f, (-10).dpF
                ).apply {
                    // This child runs longest, ending at 1500 + 1500 = 3000 ms, so the hide starts
                    // about three seconds after the show.
                    startDelay = 1500
                    duration = 1500
                },
            )

            addListener(object : Animator.AnimatorListener {
                // Each showCovers call creates a new listener, so this flag belongs to a single
                // set.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                }

                // onAnimationEnd also fires after cancel(); a set cancelled by a new showCovers or
                // scheduleHide call skips scheduleHide and onDismiss here.
                override fun onAnimationEnd(animation: Animator) {
                    if (cancelled) return
                    scheduleHide()
                    onDismiss?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            start()
        }
        // This restores visibility after an earlier scheduleHide set the view GONE.
        visibility = View.VISIBLE
    }
}
