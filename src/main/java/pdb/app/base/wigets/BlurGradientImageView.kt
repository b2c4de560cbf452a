/*
 * Keeps an image view that records the last bitmap it was given. It does so directly or through a
 * BitmapDrawable, alongside the normal image handling.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class BlurGradientImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : AppCompatImageView(context, attributeSet, style) {

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bitmap: Bitmap? = null
    private val maskXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        bitmap = bm
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (drawable is BitmapDrawable) {
            // Other drawable types leave the previously stored bitmap in place.
            bitmap = drawable.bitmap
        }
    }
}
