/*
 * Paints a processed copy of the window content behind a host view. On attach it finds the
 * activity's decor view and adds a pre-draw listener; before frames where the decor is dirty,
 * updateBackdrop renders the decor into a downsampled bitmap aligned to the host's screen area and
 * runs the visual effect on it in place. The host's own drawing calls draw(), which stretches that
 * bitmap over the host, adds the overlay color and optional timing text. Because the decor render
 * also draws the host, shouldSkipDraw reports a capture in progress so the host skips painting
 * itself into its own backdrop. saveState and restoreState carry the settings through SavedState.
 */
package pdb.app.blur.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import java.text.NumberFormat
import kotlin.math.max
import pdb.app.blur.ParcelableVisualEffect
import unnamed.findActivity
import unnamed.VisualEffect

internal class BackdropVisualEffectHelper(view: View) {

    private val hostView: View = view

    /**
     * One listener instance is kept so the same object can be removed again on detach.
     */
    private val preDrawListener = PreDrawListener()
    private var decorView: View? = null
    /**
     * True when the decor view and the host have different root views, that is, they sit in
     * different windows.
     */
    private var rootMismatch = false

    /**
     * Assigning a different effect recycles the previous one; assigning the same one does nothing.
     */
    var visualEffect: VisualEffect? = null
        set(value) {
            if (field != value) {
                field?.recycle()
                field = value
                hostView.postInvalidate()
            }
        }

    @ColorInt
    var overlayColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                hostView.postInvalidate()
            }
        }

    var showDebugInfo: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                hostView.postInvalidate()
            }
        }

    private val locationBuffer = IntArray(2)
    private val srcRect = Rect()
    private val dstRect = Rect()
    private val effectiveScale = floatArrayOf(1f, 1f)

    private var backdropBitmap: Bitmap? = null
    private var scratchCanvas: Canvas? = null

    private val paint = Paint()
    /**
     * The stored factor is at least 1, so 0.5 becomes 1; a factor of 4 on a 400x200 host gives a
     * 100x50 backdrop.
     */
    var downsampleFactor: Float = 1f
        set(value) {
            if (field != value) {
                field = max(1f, value)
                hostView.postInvalidate()
            }
        }

    /**
     * drawStartNanos is set before the capture and drawEndNanos after the effect, so end < start
     * exactly while a capture runs.
     */
    private var drawStartNanos: Long = 0L
    private var drawEndNanos: Long = 0L

    private val backgroundColor = Color.parseColor("#1D2029")

    private inner class PreDrawListener : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            updateBackdrop()
            // Returning true lets the frame's drawing proceed.
            return true
        }
    }

    /**
     * When any condition fails, the previous bitmap is kept and drawn as is.
     */
    private fun updateBackdrop() {
        // 只有满足全部条件时才绘制背景
        val effect = visualEffect ?: return
        val target = hostView
        if (!target.isShown) return
        val root = decorView ?: return
        if (!root.isDirty) return

        ensureBackdropBitmap()
        val canvas = scratchCanvas ?: return
        val bitmap = backdropBitmap ?: return

        drawStartNanos = System.nanoTime()

        // Clearing to transparent stops pixels from the last frame showing through transparent
        // parts of the decor.
        bitmap.eraseColor(0)

        // 捕获背景
        drawViewInto(root, canvas, bitmap)

        // 应用效果
        effect.process(bitmap, bitmap)

        drawEndNanos = System.nanoTime()
        // The host redraws so draw() picks up the new bitmap.
        target.invalidate()
    }
    private fun drawViewInto(view: View, canvas: Canvas, bitmap: Bitmap) {
        // The saved count restores the scale and translate even when drawing throws, since the
        // catch swallows the error.
        val count = canvas.save()
        try {
            // 计算两个 View 的位置差值作为 DecorView 偏移
            view.getLocationOnScreen(locationBuffer)
            // The translation is host position minus decor position: decor at (0,0) and host at
            // (30,100) give (30,100), so the canvas shifts by (-30,-100) and the host's top-left
            // lands at the bitmap origin.
            var translateX = -locationBuffer[0]
            var translateY = -locationBuffer[1]
            hostView.getLocationOnScreen(locationBuffer)
            translateX += locationBuffer[0]
            translateY += locationBuffer[1]

            val scale = computeEffectiveScale()
            val scaleX = scale[0]
            val scaleY = scale[1]
            // w and h are the host's on-screen size; a 400-wide host at scale 1 with a 100-wide
            // bitmap gives a canvas scale of 0.25.
            val w = hostView.width * scaleX
            val h = hostView.height * scaleY
            canvas.scale(bitmap.width / w, bitmap.height / h)
            canvas.translate(-translateX.toFloat(), -translateY.toFloat())

            // 复现 DecorView 的绘制逻辑
            view.background?.draw(canvas)
            view.draw(canvas)
        } catch (_: Throwable) {}
        canvas.restoreToCount(count)
    }
    /**
     * Resolves the decor view lazily if attach has not done so; true during a capture, so the host
     * does not draw itself into the backdrop.
     */
    fun shouldSkipDraw() = run {
        if (decorView == null) updateDecorView()
        isDrawInProgress
    }

    /** hostView 有效缩放 */
    private fun computeEffectiveScale(): FloatArray {
        // Multiplies the host's scale by each ancestor ViewGroup's scale, so a host at 1 inside a
        // parent at 0.5 yields 0.5; the same array is overwritten on every call.
        effectiveScale[0] = hostView.scaleX
        effectiveScale[1] = hostView.scaleY
        var parent = hostView.parent as? ViewGroup
        while (parent != null) {
            effectiveScale[0] *= parent.scaleX
            effectiveScale[1] *= parent.scaleY
            parent = parent.parent as? ViewGroup
        }
        return effectiveScale
    }

    val isDrawInProgress get() = drawEndNanos < drawStartNanos
    /**
     * True only when a bitmap exists with positive width and height.
     */
    val hasBackdropBitmap get() = backdropBitmap?.run { width > 0 && height > 0 } == true
    /**
     * If no activity is found, decorView keeps its previous value and registration does nothing
     * while it is null.
     */
    private fun updateDecorView() {
        val context = hostView.context
        val activity = context.findActivity()
        if (activity != null) {
            val window = activity.window
            decorView = window?.decorView
        }

        registerPreDrawListener()

        // DecorView 与 hostView 不在同一窗口时手动触发重绘
        decorView?.also {
            rootMismatch = it.rootView !== hostView.rootView
            if (rootMismatch) {
                it.postInvalidate()
            }
        } ?: run {
            rootMismatch = false
        }
    }
    private fun registerPreDrawListener() {
        decorView?.also {
            // Adding a listener to an observer that is no longer alive throws, hence the check.
            if (it.viewTreeObserver.isAlive) {
                it.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            }
            rootMismatch = it.rootView !== hostView.rootView
            if (rootMismatch) {
                it.postInvalidate()
            }
        }
    }
    /**
     * Runs on detach: it removes the listener and recycles the effect, but the effect, decor and
     * bitmap fields stay set.
     */
    private fun release() {
        unregisterPreDrawListener()
        visualEffect?.recycle()
    }
    private fun unregisterPreDrawListener() {
        decorView?.also {
            if (it.viewTreeObserver.isAlive) {
                it.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            }
        }
    }
    /**
     * Integer truncation applies: a 401-pixel host with factor 4 gives 100.
     */
    private inline val downsampledWidth get() = (hostView.width / downsampleFactor).toInt()
    private inline val downsampledHeight get() = (hostView.height / downsampleFactor).toInt()

    private fun ensureBackdropBitmap() {
        val w = downsampledWidth
        val h = downsampledHeight

        // A host with no size yet drops the bitmap and canvas, so draw falls back to the solid
        // background color.
        if (w <= 0 || h <= 0) {
            scratchCanvas = null
            backdropBitmap = null
            return
        }

        val bitmap = backdropBitmap
        // A new bitmap is created only when the size changes; on OutOfMemoryError it stays null,
        // the canvas is cleared and draw uses the solid color.
        if (bitmap == null || bitmap.width != w || bitmap.height != h) {
            backdropBitmap =
                    try {
                        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    } catch (e: OutOfMemoryError) {
                        // 释放内存
                        Runtime.getRuntime().gc()
                        null
                    }
            backdropBitmap?.also {
                // One Canvas is reused and rebound to each new bitmap.
                val c = scratchCanvas ?: Canvas().also { scratchCanvas = it }
                c.setBitmap(backdropBitmap)
            }
                    ?: run { scratchCanvas = null }
        }
    }

    /**
     * State that is not a SavedState passes through untouched; the setters below invalidate the
     * host, and the effect setter recycles any previous effect.
     */
    fun restoreState(superState: Parcelable?, callSuper: (Parcelable?) -> Unit) {
        if (superState !is SavedState) {
            callSuper(superState)
            return
        }

        val state = superState
        callSuper(state.superState)

        showDebugInfo = state.isShowDebugInfo
        downsampleFactor = state.simpleSize
        overlayColor = state.overlayColor
        visualEffect = state.visualEffect
    }
    fun saveState(callSuper: () -> Parcelable?): Parcelable {
        // A null super state is replaced with EMPTY_STATE because the SavedState constructor
        // requires a non-null value; an effect that is not a ParcelableVisualEffect is saved as
        // null.
        val superState = callSuper() ?: View.BaseSavedState.EMPTY_STATE
        return SavedState(
                superState,
                showDebugInfo,
                downsampleFactor,
                overlayColor,
                visualEffect as? ParcelableVisualEffect
        )
    }
    /**
     * An overlayColor of 0 is fully transparent and leaves the backdrop unchanged.
     */
    fun draw(canvas: Canvas) {
        if (shouldSkipDraw()) return

        val bitmap = backdropBitmap
        if (bitmap != null) {
            // 绘制背景
            canvas.drawBackdrop(bitmap)
        } else {
            canvas.drawColor(backgroundColor)
        }

        // 绘制叠加层
        canvas.drawColor(overlayColor)

        if (showDebugInfo) {
            canvas.drawDebugInfo()
        }
    }
    private fun Canvas.drawDebugInfo() {
        // Nanoseconds to milliseconds; durations above 16.6 ms, about one 60 Hz frame, are drawn
        // in red.
        val duration = (drawEndNanos - drawStartNanos) / 1_000_000.0
        val text = NumberFormat.getInstance().run {
            isGroupingUsed = false
            minimumFractionDigits = 3
            maximumFractionDigits = 3
            format(duration)
        }
        var y = 0f
        // The first baseline sits one ascent down so the text's top meets the view's top, the
        // second one ascent lower, and both lines are right-aligned to the host width.
        y += -paint.fontMetrics.ascent
        var x = hostView.width - paint.measureText(text)
        paint.color = if (duration > 16.6f) Color.RED else Color.BLACK
        drawText(text, x, y, paint)

        val sizeText = "${backdropBitmap?.width ?: 0}*${backdropBitmap?.height ?: 0}"
        y += -paint.fontMetrics.ascent
        x = hostView.width - paint.measureText(sizeText)
        paint.color = Color.BLACK
        drawText(sizeText, x, y, paint)
    }
    private fun Canvas.drawBackdrop(bitmap: Bitmap) {
        // White keeps the paint's alpha opaque; the whole bitmap is stretched over the host, for
        // example 100x50 up to 400x200.
        paint.color = Color.WHITE
        srcRect.set(0, 0, bitmap.width, bitmap.height)
        dstRect.set(0, 0, hostView.width, hostView.height)
        drawBitmap(bitmap, srcRect, dstRect, paint)
    }

    init {
        // 初始化 Paint
        paint.apply {
            isAntiAlias = true
            typeface = Typeface.MONOSPACE
            // The 9sp debug text size is converted to pixels for this display.
            textSize =
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            9f,
                            view.context.resources.displayMetrics
                    )
        }

        view.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) = updateDecorView()
                    override fun onViewDetachedFromWindow(v: View) = release()
                }
        )
    }

    /**
     * The fields are written as int flag, float, int color, then the parcelable, and the Parcel
     * constructor reads them back in that same order.
     */
    class SavedState : View.BaseSavedState {
        constructor(
                superState: Parcelable,
                isShowDebugInfo: Boolean,
                simpleSize: Float,
                @ColorInt overlayColor: Int,
                visualEffect: ParcelableVisualEffect?
        ) : super(superState) {
            this.isShowDebugInfo = isShowDebugInfo
            this.simpleSize = simpleSize
            this.overlayColor = overlayColor
            this.visualEffect = visualEffect
        }

        constructor(source: Parcel) : super(source) {
            this.isShowDebugInfo = source.readInt() != 0
            this.simpleSize = source.readFloat()
            this.overlayColor = source.readInt()
            this.visualEffect = source.readParcelable(SavedState::class.java.classLoader)
        }

        val isShowDebugInfo: Boolean
        val simpleSize: Float
        @ColorInt val overlayColor: Int
        val visualEffect: ParcelableVisualEffect?

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)

            dest.writeInt(if (isShowDebugInfo) 1 else 0)
            dest.writeFloat(simpleSize)
            dest.writeInt(overlayColor)
            dest.writeParcelable(visualEffect, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
