/*
 * Draws a label sticker as a rounded rectangle in backgroundColor covering originalSize, then
 * draws the optional decoration shifted by offsetX and offsetY. loadMeta and toLabelMeta convert
 * between the sticker and LabelMeta: the center is stored as a fraction of the screen size, the
 * angle in radians, and the color as a StickerColor key. Colors set through applyColors also
 * recolor the decoration's paint.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.Size

import pdb.app.user.irl.editor.stickers.LabelMeta
import pdb.app.user.irl.editor.stickers.Point
import pdb.app.user.irl.editor.widgets.sticker.StorySticker

class LabelSticker(
    id: String = IdGenerator.newId(),
    var text: CharSequence = "",
    var textColor: Int = Color.BLACK,
    var backgroundColor: Int = Color.WHITE,
    var decoration: StickerDecoration? = null,
    originalSize: Size = Size(0, 0),
    private val offsetX: Int = 0,
    private val offsetY: Int = 0,
    var colorLabel: StickerColor = StickerColor.white
) : StorySticker(id, originalSize) {
    /**
     * One paint is reused for every draw; its color is set from backgroundColor each time, so
     * applyColors takes effect on the next draw.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun applyColors(textColor: Int, backgroundColor: Int) {
        this.textColor = textColor
        this.backgroundColor = backgroundColor
        // Without a decoration, only the two fields change.
        decoration?.paint?.color = textColor
    }

    override fun draw(canvas: Canvas) {
        canvas.apply {
            // A 4 dp radius is converted to pixels on every draw.
            val cornerRadius = DisplayUtils.dpToPxSystem(4).toFloat()
            backgroundPaint.color = backgroundColor
            drawRoundRect(
                0f,
                0f,
                originalSize.width.toFloat(),
                originalSize.height.toFloat(),
                cornerRadius,
                cornerRadius,
                backgroundPaint
            )
            // This runs after the background is drawn, so only the decoration is offset.
            translate(offsetX.toFloat(), offsetY.toFloat())
            decoration?.draw(this)
        }
    }

    fun loadMeta(meta: LabelMeta) {
        // For example, center (0.5, 0.25) on a 1080x1920 screen gives (540, 480).
        centerPoint = PointF(
            (ScreenInfo.screenSize().width * meta.center.x).toFloat(),
            (ScreenInfo.screenSize().height * meta.center.y).toFloat()
        )
        this.text = meta.text
        this.scale = meta.scale.toFloat()
        this.rotation = Math.toDegrees(meta.angle).toFloat()
        // Falls back to the first color option when the stored key is unknown
        val labelColorOption = ColorPaletteKt.buildPalette(AppContext.get()).run {
            firstOrNull { option -> option.colorLabel.key == meta.color } ?: first()
        }
        // colorLabel changes only when the key matches a StickerColor; otherwise it keeps its
        // previous value.
        StickerColor.values().find { it.key == meta.color }?.let {
            this.colorLabel = it
        }

        applyColors(labelColorOption.textColor, labelColorOption.color)
    }

    /**
     * Reverses loadMeta: x 540 on a 1080 width gives 0.5, and a rotation of 180 degrees gives pi
     * radians.
     */
    fun toLabelMeta(): LabelMeta {
        // The center is stored relative to the screen size
        return LabelMeta(
            id, text.toString(),
            Point(
                x = (centerPoint.x / ScreenInfo.screenSize().width).toDouble(),
                y = (centerPoint.y / ScreenInfo.screenSize().height).toDouble()
            ),
            scale = scale.toDouble(),
            angle = Math.toRadians(rotation.toDouble()),
            color = colorLabel.key
        )
    }
}
