/*
 * Builds a full-size overlay in code: a blurred backdrop, a dark scrim, a vertically centred
 * column holding a title and two action texts, and a full-size ComposeView on top of them all.
 * Callers fill the column through setTexts and setTitle, and through two lazy helpers that insert
 * an optional top image at the head of the column and an optional action title between its rows.
 * Children stack in the order they are added, so the ComposeView, added last, sits above the
 * column. A tap on the primary text runs the caller's callback and then restarts a background
 * pulse. The pulse's animator is kept so that the next tap can cancel it.
 */
package pdb.app.user.irl

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import pdb.app.base.R as BaseR
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectView
import pdb.app.user.R
import unnamed.TextFontWeight as FontWeight
import unnamed.GradientShadowDrawable
import unnamed.dp
import unnamed.dpF
import unnamed.getColorCompat
import unnamed.pulseBackground
import unnamed.roundCornersDp
import unnamed.setTextOrHide
import unnamed.withAlpha

class PlayerOverlayActionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : FrameLayout(context, attributeSet, style) {

    /**
     * Vertical column holding, in order, the optional top image, tvTitle, the optional action
     * title and the two action texts; the indices used by showActionTitle count positions in this
     * list.
     */
    private val container = LinearLayout(context)

    val blurView: BackdropVisualEffectView = BackdropVisualEffectView(context)

    val tvTitle = PBDTextView(context)

    val tvPrimaryAction: PBDTextView = PBDTextView(context)

    val tvSecondaryAction: PBDTextView = PBDTextView(context)

    val composeView = ComposeView(context)

    var topImageView: PDBImageView? = null

    var actionTitle: PBDTextView? = null
        private set


    init {

        // An empty listener makes the root clickable, so taps on blank parts of the overlay are
        // consumed here and do not reach the views beneath it.
        setOnClickListener { }
        blurView.setSampleSize(10f)
        blurView.setVisualEffect(FastBlurEffect())
        // Throughout this class, -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the blur and the scrim
        // both cover the whole overlay.
        addView(blurView, LayoutParams(-1, -1))
        addView(
            View(context).apply {
                setBackgroundColor(Color.BLACK.withAlpha(0.5f))
            }, LayoutParams(-1, -1)
        )

        container.apply {
            orientation = LinearLayout.VERTICAL
            tvTitle.apply {
                textSize = 24.0f
                gravity = Gravity.CENTER
                fontWeight = FontWeight.SemiBold
                setTextColor(context.getColorCompat(BaseR.color.solid_white_100)) // white
            }

            tvPrimaryAction.apply {
                id = R.id.tvPrimaryAction
                textSize = 16.0f
                fontWeight = FontWeight.SemiBold
                setTextColor(context.getColorCompat(BaseR.color.black))
                val padding = 14.dp
                val top = padding
                val bottom = padding
                setPadding(this.paddingLeft, top, this.paddingRight, bottom)
                gravity = Gravity.CENTER
                background = GradientShadowDrawable(
                    context.getColorCompat(BaseR.color.solid_white_100),
                    24.dpF
                )
            }

            tvSecondaryAction.apply {
                textSize = 16.0f
                fontWeight = FontWeight.SemiBold
                setTextColor(context.getColorCompat(BaseR.color.solid_white_75))
                val padding = 14.dp
                val top = padding
                val bottom = padding
                setPadding(this.paddingLeft, top, this.paddingRight, bottom)
                gravity = Gravity.CENTER
                background = null
            }

            addView(tvTitle, LinearLayout.LayoutParams(-1, -2).apply {
                val margin = 48.dp
                this.marginStart = margin
                this.marginEnd = margin
            })
            // The primary text starts 48dp below the title; showActionTitle shrinks this to 8dp
            // when it puts its own text directly above the primary action.
            addView(tvPrimaryAction, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = 48.dp

                val margin = 68.dp
                this.marginStart = margin
                this.marginEnd = margin
            })
            addView(tvSecondaryAction, LinearLayout.LayoutParams(-1, -2).apply {
                val margin = 68.dp
                this.marginStart = margin
                this.marginEnd = margin
                topMargin = 16.dp
            })
        }
        // Only the column is centred, and it wraps its height, so the blur and the scrim stay
        // visible above and below it.
        addView(container, LayoutParams(-1, -2).apply {
            gravity = Gravity.CENTER
        })

        // Added last, so it is drawn over the column and gets touches first wherever its content
        // handles them.
        addView(composeView, LayoutParams(-1, -1))
    }

    /**
     * Creates the image on the first call and inserts it at index 0, which pushes every other row
     * of the column down by one; later calls return the same instance and leave the layout as it
     * is.
     */
    fun ensureTopImageView(): PDBImageView {
        if (topImageView == null) {
            topImageView = PDBImageView(context).apply {
                id = View.generateViewId()
                roundCornersDp(8)
                scaleType = ImageView.ScaleType.CENTER_CROP
                adjustViewBounds = true
            }

            container.addView(
                topImageView, 0, LinearLayout.LayoutParams(
                    109.dp,
                    196.dp,
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    bottomMargin = 12.dp
                }
            )
        }
        return topImageView!!
    }

    /**
     * A false argument collapses the column with GONE and sets the primary background alpha to 0
     * and the title alpha to 0; a true argument sets them back to 255 and 1. The alpha changes
     * show only once the column is visible again.
     */
    fun setOverlayVisible(visible: Boolean) {
        val alpha = if (visible) 1.0f else 0.0f
        container.visibility = if (visible) View.VISIBLE else View.GONE
        tvPrimaryAction.background?.alpha = (alpha * 255).toInt()
        tvTitle.alpha = alpha
    }

    /** Takes the overlay off what it covers. */
    fun hide() {
        visibility = View.GONE
    }

    /** Whether the overlay stands over what it covers. */
    fun isOverlayActive(): Boolean = visibility == View.VISIBLE

    fun setSecondaryVisible(visible: Boolean) {
        tvSecondaryAction.isVisible = visible
    }

    /**
     * Returns false only when the title and both action texts are all null or empty; the action
     * title and the top image are not checked.
     */
    fun hasAnyText(): Boolean {
        return !(tvTitle.text.isNullOrEmpty()
                && tvPrimaryAction.text.isNullOrEmpty()
                && tvSecondaryAction.text.isNullOrEmpty())
    }

    fun setTexts(title: CharSequence, primary: CharSequence?, secondary: CharSequence?) {
        tvTitle.setTextOrHide(title)
        tvPrimaryAction.setTextOrHide(primary)
        tvSecondaryAction.setTextOrHide(secondary)
    }

    /**
     * The view is created once, so betweenActions and index matter only on the first call; later
     * calls just replace the text. With no top image the column is title(0), primary(1),
     * secondary(2). The default index 1 therefore puts the action title above the primary action,
     * and betweenActions gives index 2, between the two actions. After ensureTopImageView every
     * slot shifts by one, so index 1 falls between the image and the title. An explicit index
     * overrides both defaults.
     */
    fun showActionTitle(
        title: CharSequence,
        betweenActions: Boolean = false,
        index: Int? = null
    ): PBDTextView {
        if (actionTitle == null) {
            actionTitle = PBDTextView(context).apply {
                textSize = 16f
                gravity = Gravity.CENTER
                setPadding(48.dp, 16.dp, 48.dp, 16.dp)
                setTextColor(context.getColorCompat(BaseR.color.white))
            }
            container.addView(
                actionTitle, index ?: (if (betweenActions) 2 else 1), LinearLayout.LayoutParams(
                    -1,
                    -2
                ).apply {
                    topMargin = if (betweenActions) 16.dp else 80.dp
                }
            )
            if (!betweenActions) {
                tvPrimaryAction.updateLayoutParams<MarginLayoutParams> {
                    topMargin = 8.dp
                }
            }
        }
        actionTitle?.text = title
        return actionTitle!!
    }

    fun setActionListeners(
        onPrimary: (() -> Unit)? = null,
        onSecondary: (() -> Unit)? = null,
    ) {
        // Calling this again replaces both listeners. The callback runs before the pulse starts,
        // and any earlier pulse is cancelled first so that it does not keep running alongside the
        // new one.
        tvPrimaryAction.setOnClickListener {
            onPrimary?.invoke()
            pendingAnimator?.cancel()
            pendingAnimator = tvPrimaryAction.pulseBackground()
        }
        tvSecondaryAction.setOnClickListener { onSecondary?.invoke() }
    }

    fun setBlurSample(sampleSize: Float) {
        blurView.setSampleSize(sampleSize)
    }

    fun setPrimaryBackground(drawable: Drawable) {
        tvPrimaryAction.background = drawable
    }

    fun setSecondaryBg(bg: Drawable) {
        tvSecondaryAction.background = bg
    }

    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    /**
     * The last pulse started by a primary tap; null until the first tap.
     */
    private var pendingAnimator: Animator? = null
}
