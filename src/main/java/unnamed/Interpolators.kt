package unnamed

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** The app's animation curves (Material motion easing). */
object Interpolators {
    /** Material standard easing: cubic-bezier(0.2, 0, 0, 1). */
    @JvmField
    val standard: Interpolator = PathInterpolatorCompat.create(0.2f, 0f, 0f, 1f)

    private val emphasizedCurve: Interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)

    private val decelerate: Interpolator = PathInterpolatorCompat.create(0f, 0f, 0f, 1f)

    @JvmStatic
    fun interpolator(): Interpolator = standard

    /** The curve of the app's show/hide slides. */
    @JvmStatic
    fun defaultInterpolator(): Interpolator = standard

    @JvmStatic
    fun emphasized(): Interpolator = emphasizedCurve

    /** For views coming in: decelerates to rest. */
    @JvmStatic
    fun showInterpolator(): Interpolator = decelerate
}
