/*
 * Round button whose background and icon animate together when toggle() runs: the single child
 * icon turns from -45 to 0 degrees, the background fades in and a white 1dp ring drawn in onDraw
 * fades out. The Paint's alpha is the only link between the running animation and onDraw, so each
 * animation update calls invalidate to redraw the ring.
 */
package pdb.app.user.profile

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.get
import kotlin.math.min
import pdb.app.base.R
import unnamed.Interpolators as AppInterpolators
import unnamed.dpToPx
import unnamed.getColorCompat

@StabilityInferred(parameters = 0)
class AddCloseImageButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : FrameLayout(context, attributeSet, style) {
    private var expanded = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val icon = ImageView(context)
    private var animator: Animator? = null

    init {
        paint.color = context.getColorCompat(R.color.white)
        paint.strokeWidth = dpToPx(dp = 1, context)
        paint.style = Paint.Style.STROKE
        // Starting at 0 keeps the ring hidden until toggle() drives it.
        paint.alpha = 0

        setBackgroundResource(R.drawable.ic_fab_add)
        icon.setImageResource(R.drawable.ic_plus_32)
        addView(icon, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun toggle() {
        expanded = true
        // Cancelling the running set first stops two animations from writing the same rotation and
        // alphas at once. The cancel also flags that set's listener, so its end callback skips the
        // elevation change.
        animator?.run { cancel() }

        val set = AnimatorSet()
        set.duration = 880L
        set.interpolator = AppInterpolators.interpolator()
        set.playTogether(
            ObjectAnimator.ofFloat(this[0], View.ROTATION, -45f, 0f),
            ValueAnimator.ofInt(0, 255).apply {
                addUpdateListener {
                    background.alpha = it.animatedValue as Int
                    // This keeps the two alphas summing to 255; for example, a background alpha of
                    // 51 gives a ring alpha of 204.
                    paint.alpha = 255 - background.alpha

                    invalidate()
                }
            })

        set.addListener(object : Animator.AnimatorListener {
            private var canceled = false

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            // Elevation is raised to 10dp only when the set finishes without being cancelled.
            override fun onAnimationEnd(animation: Animator) {
                if (canceled) return
                elevation = dpToPx(dp = 10, context)
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        animator = set
        set.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width / 2f
        val h = height / 2f

        // The radius is half the shorter side; for example, a 56 by 48 view gives center (28, 24)
        // and radius 24, so the ring reaches the two longer edges.
        canvas.drawCircle(w, h, min(w, h), paint)
    }

    fun setImageResource(resId: Int) {
        icon.setImageResource(resId)
    }
}
