package unnamed

import android.graphics.drawable.Drawable
import android.util.Property

/** Properties for ObjectAnimator on things that have no such property of their own. */
object AnimatorProperties {
    /** A drawable's alpha, 0..255. */
    @JvmField
    val drawableAlpha: Property<Drawable, Int> =
        object : Property<Drawable, Int>(Int::class.java, "alpha") {
            override fun get(drawable: Drawable): Int = drawable.alpha

            override fun set(drawable: Drawable, value: Int) {
                drawable.alpha = value
            }
        }
}
