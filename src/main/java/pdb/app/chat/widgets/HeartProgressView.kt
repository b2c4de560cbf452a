/*
 * Draws a heart that fills from the bottom with an orange wave as progress goes from 0 to 1.
 * onDraw builds a closed wave path whose top edge sits between heartTop and heartTop +
 * heartHeight, paints it in an offscreen layer, then masks it with the heart bitmap so only the
 * part inside the heart remains; a blend bitmap is drawn over the result. While progress is
 * strictly between 0 and 1, each frame shifts the wave sideways, changes its amplitude and posts
 * another invalidate, so the animation drives itself. setSize scales all geometry from an 88dp
 * base, and init calls it from the scaleBase88DP attribute.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible

import pdb.app.chat.R

import unnamed.dpToPx as dpStyle
import unnamed.dpToPxRounded as dpStyleInt

class HeartProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : View(
    context,
    attributeSet,
    style,
) {
    private val paint = Paint().apply {
        color = Color.parseColor("#FF944D")
    }
    private var waveHeight = 4.dpStyle()
    private var waveWidth = 20.dpStyle()
    private var scrollSpeed = 1.0f
    private var phaseStep = 0.05f
    private var phaseLimit = 3.dpStyle()
    private var heartTop = 26.67.dpStyle()
    private var heartHeight = 36.69.dpStyle()
    private var heartSize = 88.dpStyleInt()
    private val wavePath = Path()
    private val blendMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    /**
     * Created on first draw from the heartSize current at that time, so a later setSize call does
     * not resize this bitmap.
     */
    private val heartDrawable: Bitmap by lazy {
        ContextCompat
            .getDrawable(context, R.drawable.ic_heart_svg)!!
            .toBitmap(
                width = heartSize,
                height = heartSize,
            )
    }
    private val blendDrawable: Bitmap by lazy {
        BitmapFactory.decodeResource(
            resources,
            R.drawable.fg_heart_blend,
        )
    }
    private var waveOffset = 0f
    private var wavePhase = 0f
    private val bounds = RectF()
    private val blendRect = Rect()

    /**
     * Setting 0.25 puts the fill line at heartTop + 0.75 * heartHeight, which fills the lower
     * quarter of the heart band.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.HeartProgressView,
        ).apply {
            try {
                val scale = getFloat(
                    R.styleable.HeartProgressView_scaleBase88DP,
                    1f,
                )

                // A missing attribute gives a scale of 1, which keeps the 88dp base size.
                setSize(scale)
            } finally {
                recycle()
            }

        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bounds.set(0f, 0f, width.toFloat(), height.toFloat())

        // The offscreen layer limits the DST_IN mask to the wave, so it does not erase whatever
        // the canvas already holds.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        try {
            wavePath.reset()

            // Fill level inside the heart, rising as progress grows
            val baseY = heartTop + (1 - progress) * heartHeight
            val scaledWidth = waveWidth
            // Two extra wave periods so the path still covers the view while scrolling
            val waveCount = canvas.width / scaledWidth + 2
            val waveX = scaledWidth * waveCount

            wavePath.moveTo(waveX, baseY)
            wavePath.lineTo(waveX, heartTop + heartHeight)
            wavePath.lineTo(0f, heartTop + heartHeight)
            wavePath.lineTo(0f, baseY)

            // wavePhase shrinks or grows the control-point offset, which makes the crests flatten
            // and swell over time.
            val waveYStep = waveHeight - wavePhase
            for (i in 0 until waveCount.toInt()) {
                wavePath.rQuadTo(scaledWidth / 2, waveYStep, scaledWidth, 0f)
                wavePath.rQuadTo(scaledWidth / 2, -waveYStep, scaledWidth, 0f)
            }
            wavePath.close()

            // Animate only while partially filled
            if (progress > 0f && progress < 1f) {
                wavePath.offset(waveOffset, 0f)

                waveOffset -= scrollSpeed
                // With waveX at 128dp on an 88dp canvas, the offset resets once it passes -40dp.
                if (waveOffset < canvas.width - waveX) {
                    waveOffset = 0f
                }

                // Swing the wave amplitude back and forth within the limit
                wavePhase -= phaseStep
                when {
                    // The step sign flips at each limit, so wavePhase swings between -phaseLimit
                    // and phaseLimit; the flipped step keeps the magnitude set by the scale.
                    wavePhase < -phaseLimit -> phaseStep = -kotlin.math.abs(phaseStep)
                    wavePhase > phaseLimit -> phaseStep = kotlin.math.abs(phaseStep)
                }

                // A hidden view stops posting frames, so the animation pauses until something else
                // invalidates it.
                if (isVisible) {
                    postInvalidate()
                }
            }

            canvas.drawPath(wavePath, paint)
            // DST_IN keeps wave pixels only where the heart bitmap is opaque.
            paint.xfermode = blendMode

            bounds.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            canvas.drawBitmap(heartDrawable, null, bounds, paint)
            paint.xfermode = null
        } finally {
            // Restoring composites the masked layer onto the canvas before the overlay is drawn.
            canvas.restoreToCount(saveCount)
        }

        // The source rect is a square whose side is the bitmap's width, taken from its top-left
        // corner.
        blendRect.set(0, 0, blendDrawable.width, blendDrawable.width)
        canvas.drawBitmap(blendDrawable, blendRect, bounds, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored, so the view is always a heartSize square.
        setMeasuredDimension(heartSize, heartSize)
    }

    fun setSize(scale: Float) {
        waveHeight = 4.dpStyle() * scale
        waveWidth = 20.dpStyle() * scale
        phaseLimit = 3.dpStyle() * scale
        heartTop = 26.67.dpStyle() * scale
        heartHeight = 36.69.dpStyle() * scale
        heartSize = (88.dpStyleInt() * scale).toInt()
        // This also resets the swing direction to positive, whatever it was before.
        phaseStep = 0.05f * scale
        // Capped so the wave never scrolls more than 1 pixel per frame. For example, scale 0.5
        // gives 0.5 and scale 2 gives 1.
        scrollSpeed = scale.coerceAtMost(1.0f)
        requestLayout()
    }
}
