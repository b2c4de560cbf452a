/*
 * Stacks images in an overlapping row, loading each with Glide into a reused, created or removed
 * child. Each child is shifted three quarters of imageSize further than the previous one, and
 * earlier images get a higher translationZ so the first one sits on top.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import pdb.app.base.R
import com.bumptech.glide.RequestManager
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.roundCornersDp

class StackCircleImageGroup @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : FrameLayout(context, attributeSet, style) {
    private var imageSize = dpToPxRounded(32, context)

    val isEmpty
        get() = childCount <= 0

    init {
        attributeSet?.let {
            context.obtainStyledAttributes(it, R.styleable.StackCircleImageGroup).apply {
                // The sci_image_size attribute replaces the 32dp default for both the width and
                // the height.
                imageSize = getDimensionPixelSize(R.styleable.StackCircleImageGroup_sci_image_size, imageSize)
            }.recycle()
        }
    }

    private fun createImage(index: Int): Image {
        val image = Image(context)
        addView(image, LayoutParams(imageSize, imageSize).apply {
            // The offset is index times 24/32 of the size. For example, with imageSize 64px, index
            // 2 starts at 96px, so each image overlaps the previous one by a quarter.
            marginStart = (imageSize * 24 / 32f * index).toInt()
        })
        return image
    }

    fun loadImages(images: List<String>?, requestBuilder: RequestManager) {
        // A null list returns early and leaves the current images as they are.
        images ?: return
        for ((i, url) in images.withIndex()) {
            val child = if (i < childCount) {
                getChildAt(i)
            } else {
                createImage(i)
            } as Image
            // With 3 images, translationZ goes 3, 2, 1, so earlier images draw over later ones.
            child.translationZ = images.size - i.toFloat()
            requestBuilder.load(url).into(child)
        }
        (childCount - images.size).takeIf { it > 0 }?.let {
            // Children beyond the list size are removed, so the count always matches the list.
            removeViews(images.size, it)
        }
    }

    class Image @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        style: Int = -1
    ) : AppCompatImageView(context, attributeSet, style) {
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

        init {
            roundCornersDp(-1)
            strokePaint.run {
                color = context.getColorCompat(R.color.solid_whitetrans_01)
                this.style = Paint.Style.STROKE
                strokeWidth = dpToPx(1, context)
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // After the image draws, a 1dp stroke circle with radius width/2 is drawn around it in
            // a semi-transparent color.
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, strokePaint)
        }
    }
}
