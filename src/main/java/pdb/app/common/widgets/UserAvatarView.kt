/*
 * Shows an avatar as a rounded, center-cropped cover image and adds optional overlays on top of
 * it. These overlays are an online dot, a voice badge with a blurred backdrop, and a full-size
 * cover blur. Each overlay is created and added as a child the first time its flag turns true.
 * After that, the flag only shows or hides it. Children draw in the order they were added, so
 * overlays created later sit above earlier ones. avatarSize is read only when the voice badge is
 * first built, so it must be set before hasVoice first becomes true.
 */
package pdb.app.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import pdb.app.base.ui.PDBImageView
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectView
import unnamed.dpToPxSystemRounded
import unnamed.roundCornersDefault

class UserAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val coverImage = PDBImageView(context).apply {
        setBackgroundResource(pdb.app.base.R.color.window_bg)
    }
    init {
        coverImage.roundCornersDefault()
        coverImage.adjustViewBounds = true
        coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(
            coverImage,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    val cover: PDBImageView
        get() = coverImage

    var hasVoice: Boolean = false
        set(value) {
            // The first switch to true builds the badge and its blur through requireVoiceIcon.
            // After that, only visibility changes. While no badge exists, setting false just
            // leaves both views null.
            if (field != value && value) {
                requireVoiceIcon().isVisible = true
            }
            voiceIcon?.isVisible = value
            voiceBlurView?.isVisible = value
            field = value
        }

    var online: Boolean = false
        set(value) {
            if (field != value) {
                // The dot is built only once, on the first true, as a 12dp square pinned to the
                // bottom-end corner. Later changes only toggle its visibility.
                if (value && onlineDot == null) {
                    val dot = PDBImageView(context).apply {
                        setImageResource(pdb.app.base.R.drawable.online_dot)
                    }
                    val dp12 = dpToPxSystemRounded(12)
                    addView(
                        dot, LayoutParams(
                            dp12, dp12
                        ).apply {
                            gravity = Gravity.END or Gravity.BOTTOM
                        }
                    )
                    onlineDot = dot
                }
                onlineDot?.isVisible = value
            }
            field = value
        }

    var coverBlur: Boolean = false
        set(value) {
            field = value
            // addCoverBlur returns early when a blur already exists, so setting true repeatedly
            // never stacks blur layers.
            if (value) {
                addCoverBlur()
            }
            coverBlurView?.isVisible = value
        }
    private var voiceIcon: PDBImageView? = null
    private var onlineDot: PDBImageView? = null
    private var coverBlurView: BackdropVisualEffectView? = null
    private var voiceBlurView: BackdropVisualEffectView? = null

    /**
     * Measured in dp and defaults to 24. It is read only when the voice badge and its blur are
     * created, so changing it later does not resize views that already exist.
     */
    private var avatarSize: Int = 24
    fun setAvatarSize(size: Int) {
        this.avatarSize = size
    }

    // Creates the voice badge (with its blurred backdrop) on first use
    fun requireVoiceIcon(): PDBImageView {
        var icon = voiceIcon
        if (icon == null) {
            icon = PDBImageView(context).apply {
                setImageResource(pdb.app.base.R.drawable.ic_avatar_voice)
            }
            // The blur is added before the icon, so the icon draws above it. Both use the same
            // size and bottom-start gravity, so the blur sits exactly behind the icon.
            addVoiceBlur()
            addView(
                icon, LayoutParams(
                    dpToPxSystemRounded(avatarSize),
                    dpToPxSystemRounded(avatarSize),
                ).apply {
                    gravity = Gravity.START or Gravity.BOTTOM
                }
            )
            voiceIcon = icon
        }
        return icon
    }

    fun addVoiceBlur() {
        // Samples at 4 with 0.8 alpha and is sized from avatarSize. This matches the badge it
        // backs.
        voiceBlurView = BackdropVisualEffectView(context).apply {
            setSampleSize(4f)
            alpha = 0.8f
            roundCornersDefault()
            setVisualEffect(FastBlurEffect())
            this@UserAvatarView.addView(
                this, LayoutParams(
                    dpToPxSystemRounded(avatarSize),
                    dpToPxSystemRounded(avatarSize),
                ).apply {
                    gravity = Gravity.START or Gravity.BOTTOM
                }
            )
        }
    }

    fun addCoverBlur() {
        if (coverBlurView != null) {
            return
        }
        // Samples at 6 and fills the whole view, blurring the cover image beneath it. Because it
        // is added after the cover, it draws on top of the cover.
        coverBlurView = BackdropVisualEffectView(context).apply {
            roundCornersDefault()
            setSampleSize(6f)
            setVisualEffect(FastBlurEffect())
            this@UserAvatarView.addView(
                this, LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                )
            )
        }
    }
}
