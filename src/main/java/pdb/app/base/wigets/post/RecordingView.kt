/*
 * Draws a round record button whose centre mark follows a four-value state, with an outer ring
 * that shows progress. Callers change the state through setState, and entering Recording stamps
 * the start time. While recording, each draw works out the ring's sweep from the time elapsed
 * against maxDurationMillis and schedules the next frame until the ring closes. While playing, the
 * ring follows the fraction given to setProgress instead. setPrimaryColor recolours the disc and
 * the ring together.
 */
package pdb.app.base.wigets.post

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * The record button of the recording panel: a round button in the primary colour showing, by
 * [state], a record dot, a stop square with the elapsed part of the longest recording as a ring, a
 * play triangle, or pause bars.
 */
class RecordingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    enum class State { Init, Recording, Recorded, Playing }

    /**
     * Read-only from outside, so every change goes through setState, which keeps the start stamp
     * and the redraw in step.
     */
    var state: State = State.Init
        private set

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.RED
    }
    private val path = Path()
    private val oval = RectF()
    private var maxDurationMillis = 60_000L
    private var recordingStart = 0L
    private var progress = 0f

    fun setState(state: State) {
        // The clock is stamped only when entering Recording, so calling setState(Recording) again
        // while already recording keeps the ring's progress instead of restarting it.
        if (state == State.Recording && this.state != State.Recording) {
            recordingStart = SystemClock.uptimeMillis()
        }
        this.state = state
        invalidate()
    }

    /** The played part of the recording (0..1), a ring while playing. */
    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    /** The longest recording, in seconds: the ring is full when it is reached. */
    fun setMaxDuration(seconds: Float) {
        // Zero or negative input becomes 1 ms, which fills the ring on the first recording frame.
        // No redraw is requested, so the new limit shows on the next draw.
        maxDurationMillis = (seconds * 1000).toLong().coerceAtLeast(1L)
    }

    fun setPrimaryColor(@ColorInt color: Int) {
        fill.color = color
        ring.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The button fits the smaller padded side. Example: a 100-px square gives outer 50, stroke
        // 4 and disc radius 42. The ring's oval is inset by half a stroke, so the ring covers
        // radius 46 to 50 and leaves a 4-px gap around the disc.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val outer = size / 2
        val stroke = outer * 0.08f
        val r = outer - stroke * 2
        canvas.drawCircle(cx, cy, r, fill)
        when (state) {
            State.Init -> canvas.drawCircle(cx, cy, r * 0.3f, mark)
            State.Recording -> {
                val half = r * 0.28f
                canvas.drawRect(cx - half, cy - half, cx + half, cy + half, mark)
                // The sweep starts at -90°, the top, and grows clockwise: with the default 60 s
                // limit, 15 s elapsed gives 90°. Clamping at 0 means a start stamp later than the
                // clock draws no arc.
                val elapsed = (SystemClock.uptimeMillis() - recordingStart).coerceAtLeast(0L)
                val sweep = 360f * (elapsed.toFloat() / maxDurationMillis).coerceAtMost(1f)
                ring.strokeWidth = stroke
                oval.set(cx - outer + stroke / 2, cy - outer + stroke / 2, cx + outer - stroke / 2, cy + outer - stroke / 2)
                canvas.drawArc(oval, -90f, sweep, false, ring)
                // Frames keep coming while the ring is open. Once it is full, the view stops
                // requesting them until something else invalidates it.
                if (sweep < 360f) postInvalidateOnAnimation()
            }
            State.Recorded -> {
                path.reset()
                path.moveTo(cx - r * 0.25f, cy - r * 0.38f)
                path.lineTo(cx + r * 0.4f, cy)
                path.lineTo(cx - r * 0.25f, cy + r * 0.38f)
                path.close()
                canvas.drawPath(path, mark)
            }
            State.Playing -> {
                ring.strokeWidth = stroke
                oval.set(cx - outer + stroke / 2, cy - outer + stroke / 2, cx + outer - stroke / 2, cy + outer - stroke / 2)
                // Unlike Recording, this state schedules no frames, so the ring moves only when
                // setProgress is called.
                canvas.drawArc(oval, -90f, 360f * progress, false, ring)
                val barW = r * 0.18f
                canvas.drawRect(cx - r * 0.3f, cy - r * 0.35f, cx - r * 0.3f + barW, cy + r * 0.35f, mark)
                canvas.drawRect(cx + r * 0.3f - barW, cy - r * 0.35f, cx + r * 0.3f, cy + r * 0.35f, mark)
            }
        }
    }
}
