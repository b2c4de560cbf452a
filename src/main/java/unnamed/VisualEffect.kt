package unnamed

import android.graphics.Bitmap

/** An effect run on a bitmap (a blur): [output] may be [input]. recycle() frees its resources. */
interface VisualEffect {
    fun process(input: Bitmap, output: Bitmap)

    fun recycle()
}
