package pdb.app.blur

import android.graphics.Bitmap
import unnamed.VisualEffect

/** A blur of [radius] px; subclasses do the blurring. */
abstract class BlurEffect(private val radius: Float) : VisualEffect {
    open fun blurRadius(): Float = radius

    abstract fun blur(input: Bitmap, output: Bitmap)

    override fun process(input: Bitmap, output: Bitmap) = blur(input, output)

    override fun recycle() {}
}
