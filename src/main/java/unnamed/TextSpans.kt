package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.DynamicDrawableSpan
import android.text.style.MetricAffectingSpan
import android.text.style.ReplacementSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import pdb.app.base.R

/**
 * Draws its text in the given typeface (e.g. plain text inside a bold line).
 */
class StyledTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}

/**
 * Takes the place of its text with empty space of the given size (px), e.g. the room a badge
 * needs beside a name.
 */
class SpaceSpan(private val width: Int, private val height: Int) : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null && height > 0) {
            val textHeight = fm.descent - fm.ascent
            if (height > textHeight) {
                val extra = height - textHeight
                fm.ascent -= extra / 2
                fm.top = fm.ascent
                fm.descent += extra - extra / 2
                fm.bottom = fm.descent
            }
        }
        return width
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
    }
}

/**
 * Shows an icon in place of its text: dst when given (with its bounds), else the drawable src at
 * its own size; aligned with the text's baseline.
 */
class IconDrawableSpan(
    private val context: Context,
    @DrawableRes private val src: Int,
    private val dst: Drawable? = null,
) : DynamicDrawableSpan(ALIGN_BASELINE) {
    override fun getDrawable(): Drawable {
        dst?.let { return it }
        val drawable = AppCompatResources.getDrawable(context, src)
            ?: AppCompatResources.getDrawable(context, R.drawable.ic_system)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }
}

/**
 * Shows an image (a URL or a drawable resource, as an image model) of the given size (px) in
 * place of its text; the image loads in the background and the text view redraws when it is in.
 */
class AvatarSpan(
    private val textView: TextView,
    model: Any?,
    private val width: Int,
    private val height: Int,
) : ReplacementSpan() {
    private var drawable: Drawable? = null

    init {
        if (model != null) {
            Glide.with(textView).load(model).into(object : CustomTarget<Drawable>(width, height) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    resource.setBounds(0, 0, this@AvatarSpan.width, this@AvatarSpan.height)
                    drawable = resource
                    textView.invalidate()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    drawable = null
                }
            })
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val image = drawable ?: return
        canvas.save()
        canvas.translate(x, (top + bottom - height) / 2f)
        image.draw(canvas)
        canvas.restore()
    }
}

/**
 * The images that badges show when the server gives none.
 */
object BadgeImageDefaults {
    /** The premium (wings) badge. */
    @JvmStatic
    fun defaultModel(): Any = R.drawable.ic_flag_wings_with_bg
}
