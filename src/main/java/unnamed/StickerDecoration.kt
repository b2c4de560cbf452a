package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.StaticLayout

/** A label sticker's text, wrapped into lines; drawn from the sticker's top-left padding. */
class StickerDecoration private constructor(private val layout: StaticLayout) {
    val paint: Paint get() = layout.paint

    val height: Int get() = layout.height

    fun draw(canvas: Canvas) = layout.draw(canvas)

    companion object {
        fun fromLayout(layout: StaticLayout): StickerDecoration = StickerDecoration(layout)
    }
}
