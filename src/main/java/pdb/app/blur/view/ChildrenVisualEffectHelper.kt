/*
 * Lets a View draw its children into a smaller offscreen bitmap, run a VisualEffect over that
 * bitmap, and stretch the result back over the view. The host view forwards its draw, saveState
 * and restoreState calls here and passes its superclass behaviour as a lambda. With no effect set,
 * drawing goes straight to the real canvas. The bitmap is sized as the view size divided by scale
 * and is recreated only when that size changes. Each setter invalidates the view, and SavedState
 * keeps the settings across state restoration.
 */
package pdb.app.blur.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import java.text.NumberFormat
import kotlin.math.max
import pdb.app.blur.ParcelableVisualEffect
import unnamed.VisualEffect

class ChildrenVisualEffectHelper(private val view: View) {
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        // Only the effect gets recycle here; the offscreen bitmap and canvas are kept for the next
        // draw.
        override fun onViewDetachedFromWindow(v: View) {
            visualEffect?.recycle()
        }
    }

    private var offscreenCanvas: Canvas? = null
    private var offscreenBitmap: Bitmap? = null
    /**
     * These bracket the offscreen draw plus effect processing, and drawDebugInfo shows their
     * difference.
     */
    private var drawStartNanos: Long = 0L
    private var drawEndNanos: Long = 0L

    private var visualEffect: VisualEffect? = null
    private var showDebugInfo: Boolean = false
    private val paint = Paint().apply {
        isAntiAlias = true
        typeface = Typeface.MONOSPACE
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            9F,
            view.context.resources.displayMetrics
        )
    }
    private val bitmapRect = Rect()
    private val viewRect = Rect()
    /**
     * Divisor for the bitmap size, kept at 1 or more by setScale; a 1080x1920 view with scale 4
     * gets a 270x480 bitmap.
     */
    private var scale: Float = 1F

    fun draw(canvas: Canvas, callSuper: Canvas.() -> Unit) {
        val effect = visualEffect ?: run {
            canvas.callSuper()
            return
        }

        updateOffscreenBuffers()

        // When no buffer could be made (zero-size view or out of memory), nothing is drawn this
        // frame, not even the children.
        val offscreenCanvas = this.offscreenCanvas ?: return
        val offscreenBitmap = this.offscreenBitmap ?: return

        // Пишем откадры
        drawStartNanos = System.nanoTime()
        val count = offscreenCanvas.save()
        // The bitmap is reused between frames, so the previous frame's pixels stay until
        // cleared here.
        offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // Maps view coordinates onto the smaller bitmap, for example 270/1080 = 0.25 across. The
        // save/restoreToCount pair stops this scale from stacking up on the reused canvas.
        offscreenCanvas.scale(
            offscreenBitmap.width.toFloat() / view.width,
            offscreenBitmap.height.toFloat() / view.height,
        )
        offscreenCanvas.callSuper()
        offscreenCanvas.restoreToCount(count)

        // Source and destination are the same bitmap, so the effect works in place.
        effect.process(offscreenBitmap, offscreenBitmap)
        drawEndNanos = System.nanoTime()

        drawOffscreenBitmap(canvas, offscreenBitmap)

        if (showDebugInfo) {
            drawDebugInfo(canvas)
        }
    }

    fun getScale(): Float = scale

    fun getVisualEffect(): VisualEffect? = visualEffect

    /**
     * Draws two right-aligned lines at the top: elapsed milliseconds to three decimals, red above
     * 16.6 ms (one 60 Hz frame), then the bitmap size. For example, 12,345,678 ns shows as 12.346.
     */
    fun drawDebugInfo(canvas: Canvas) {
        val millis = (drawEndNanos - drawStartNanos).toDouble() / 1_000_000
        val numberFormat = NumberFormat.getInstance().apply {
            isGroupingUsed = false
            minimumFractionDigits = 3
            maximumFractionDigits = 3
        }

        val millisStr = numberFormat.format(millis)
        // A baseline at minus ascent puts the text top at y = 0; the second line is pushed down by
        // the same amount.
        var baseLineY = 0F - paint.fontMetrics.ascent
        val millisStrX = view.width - paint.measureText(millisStr)
        paint.color = if (millis > 16.6f) Color.RED else Color.BLACK
        canvas.drawText(millisStr, millisStrX, baseLineY, paint)

        val bitmapStr = "${offscreenBitmap?.width ?: 0}*${offscreenBitmap?.height ?: 0}"
        baseLineY += -paint.fontMetrics.ascent
        val bitmapStrX = view.width - paint.measureText(bitmapStr)
        paint.color = Color.BLACK
        canvas.drawText(bitmapStr, bitmapStrX, baseLineY, paint)
    }

    /**
     * The rects keep left and top at 0 and only right and bottom change, so the whole bitmap is
     * stretched over the whole view.
     */
    fun drawOffscreenBitmap(canvas: Canvas, offscreenBitmap: Bitmap) {
        paint.color = Color.WHITE
        bitmapRect.right = offscreenBitmap.width
        bitmapRect.bottom = offscreenBitmap.height
        viewRect.right = view.width
        viewRect.bottom = view.height

        canvas.drawBitmap(offscreenBitmap, bitmapRect, viewRect, paint)
    }

    /**
     * A state that is not a SavedState goes to the parent unchanged. Otherwise the parent state is
     * restored first, then the settings go through the setters, which invalidate and recycle a
     * differing current effect.
     */
    fun restoreState(state: Parcelable?, callSuper: (state: Parcelable?) -> Unit) {
        if (state !is SavedState) {
            callSuper(state)
        } else {
            callSuper(state.superState)

            setShowDebugInfo(state.showDebugInfo())
            setScale(state.scale())
            setVisualEffect(state.visualEffect())
        }
    }

    /**
     * An effect that is not a ParcelableVisualEffect is saved as null, so after a restore the view
     * draws without an effect. A null parent state is replaced by EMPTY_STATE.
     */
    fun saveState(callSuper: () -> Parcelable?): Parcelable {
        return SavedState(
            callSuper() ?: View.BaseSavedState.EMPTY_STATE,
            showDebugInfo,
            scale,
            visualEffect as? ParcelableVisualEffect,
        )

    }

    /**
     * Sizes are truncated, so 1000 / 3 gives 333. If allocation runs out of memory, a GC is
     * requested and both buffers become null, so the next draw retries because the sizes no longer
     * match. An existing Canvas is rebound to the new bitmap rather than recreated.
     */
    fun updateOffscreenBuffers() {
        val scaledWidth = (view.width / scale).toInt()
        val scaledHeight = (view.height / scale).toInt()

        if (scaledWidth <= 0 || scaledHeight <= 0) {
            offscreenCanvas = null
            offscreenBitmap = null
            return
        }

        val width = offscreenBitmap?.width
        val height = offscreenBitmap?.height
        if (width == scaledWidth && height == scaledHeight) {
            return
        }

        offscreenBitmap = try {
            Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            Runtime.getRuntime().gc()
            null
        }
        if (offscreenBitmap != null) {
            offscreenCanvas = (offscreenCanvas ?: Canvas())
                .also { canvas -> canvas.setBitmap(offscreenBitmap) }
        } else {
            offscreenCanvas = null
        }
    }

    fun setShowDebugInfo(show: Boolean) {
        if (showDebugInfo != show) {
            showDebugInfo = show
            view.postInvalidate()
        }
    }

    /**
     * Values below 1 are stored as 1, so the bitmap is never larger than the view.
     */
    fun setScale(newScale: Float) {
        if (scale != newScale) {
            scale = max(1F, newScale)
            view.postInvalidate()
        }
    }

    /**
     * The old effect is recycled before it is replaced; passing an equal effect again does
     * nothing.
     */
    fun setVisualEffect(effect: VisualEffect?) {
        if (visualEffect != effect) {
            visualEffect?.recycle()
            visualEffect = effect
            view.postInvalidate()
        }
    }

    /**
     * attachListener is declared above this block, so it is already set when registered.
     */
    init {
        view.addOnAttachStateChangeListener(attachListener)
    }

    class SavedState(
        superState: Parcelable,
        private val showDebugInfo: Boolean,
        private val scale: Float,
        private val visualEffect: ParcelableVisualEffect?,
    ) : View.BaseSavedState(superState) {
        // BaseSavedState reads what its writeToParcel wrote (the parent state first), then ours.
        constructor(source: Parcel) : this(
            View.BaseSavedState(source).superState ?: View.BaseSavedState.EMPTY_STATE,
            source.readInt() != 0,
            source.readFloat(),
            source.readParcelable(SavedState::class.java.classLoader),
        )

        fun scale(): Float {
            return scale
        }

        fun visualEffect(): ParcelableVisualEffect? {
            return visualEffect
        }

        fun showDebugInfo(): Boolean {
            return showDebugInfo
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            // The Parcel constructor reads the fields back in this order.
            dest.writeInt(if (showDebugInfo) 1 else 0)
            dest.writeFloat(scale)
            dest.writeParcelable(visualEffect, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                // Used by Parcel to rebuild the state through the Parcel constructor.
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
