package unnamed

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/** The interpolators of the app's view animations. */
object Easings {
    /** Material's standard curve: quick start, slow end. */
    fun standard(): Interpolator = FastOutSlowInInterpolator()
}
