/*
 * Overlay that inflates view_profile_choose into itself and covers the content with a black scrim
 * at alpha 204 of 255. It offers two images, imgPa and imgCd, that share one click listener. The
 * only transition is animateHide, which fades the scrim and background image, lifts and fades the
 * title and thumb, pushes the two images apart sideways, and sets the view GONE when the animation
 * ends. The hiding flag set there is exposed through isHiding, and the running animator is kept so
 * that a new call can cancel the old one.
 */
package pdb.app.user.profile

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import pdb.app.user.R
import pdb.app.user.databinding.ViewProfileChooseBinding
import unnamed.Interpolators as AppInterpolators

@StabilityInferred(parameters = 0)
class ProfileCreateChooseView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : ConstraintLayout(context, attributeSet, style) {
    private val scrim = ColorDrawable(Color.BLACK)

    private var hiding = false
    private var animator: Animator? = null
    /**
     * The value is in pixels, not dp, so the on-screen distance of the upward slide varies with
     * screen density.
     */
    private val slideDistance = 160f

    private val bgImage: ImageView
    private val binding: ViewProfileChooseBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_profile_choose, this, true)

        // The non-null assertions make construction throw if the inflated layout lacks ivBg or
        // mask.
        bgImage = findViewById<ImageView>(R.id.ivBg)!!
        findViewById<View>(R.id.mask)!!.background = scrim
        scrim.alpha = 204
        visibility = View.GONE

        // The binding is attached after inflation to the same view tree, so binding.title, thumb,
        // imgPa and imgCd refer to the inflated children.
        binding = ViewProfileChooseBinding.bind(this)
        // Consume clicks so they don't reach the views underneath
        setOnClickListener { }

        // Start out in the hidden state
        animateHide()
    }

    fun animateHide() {
        hiding = true
        animator?.run { cancel() }

        val set = AnimatorSet()
        set.duration = 680L
        set.interpolator = AppInterpolators.interpolator()
        // The imgPa and imgCd slides use the width at the moment the set is built. During init the
        // width is still 0, so that first hide only fades those two images without moving them.
        set.playTogether(
            ValueAnimator.ofInt(scrim.alpha, 0).apply {
                addUpdateListener {
                    bgImage.alpha = 1f - it.animatedFraction
                    scrim.alpha = it.animatedValue as Int
                }
            },
            ObjectAnimator.ofPropertyValuesHolder(
                /* target = */ binding.title,
                /* ...values = */
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -slideDistance),
            ),
            ObjectAnimator.ofPropertyValuesHolder(
                /* target = */ binding.thumb,
                /* ...values = */
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -slideDistance),
            ),
            ObjectAnimator.ofPropertyValuesHolder(
                /* target = */ binding.imgPa,
                /* ...values = */
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, width / -2f),
            ),
            ObjectAnimator.ofPropertyValuesHolder(
                /* target = */ binding.imgCd,
                /* ...values = */
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, width / 2f)
            )
        )

        // onEnd also fires when the set is cancelled, so a cancelled hide still leaves the view
        // GONE.
        set.addListener(onEnd = { visibility = GONE })
        animator = set
        set.start()
    }

    val isHiding: Boolean get() = hiding

    fun setClickListener(clickListener: OnClickListener) {
        // Both images get the same listener, so the listener must tell them apart by the clicked
        // view.
        binding.imgPa.setOnClickListener(clickListener)
        binding.imgCd.setOnClickListener(clickListener)
    }

    companion object
}
