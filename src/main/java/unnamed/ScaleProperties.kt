package unnamed

import android.util.Property
import android.view.View

/** Animator properties that move several view values as one. */
object ScaleProperties {
    private val SCALE = object : Property<View, Float>(Float::class.java, "scale") {
        override fun get(view: View): Float = view.scaleX

        override fun set(view: View, value: Float) {
            view.scaleX = value
            view.scaleY = value
        }
    }

    /** The view's scale on both axes at once. */
    fun scale(): Property<View, Float> = SCALE
}
