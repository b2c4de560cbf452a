package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import unnamed.PlayerController
import unnamed.PlayerProvider

/**
 * A play button that shows what the app's player does with its source ([setSource]): a play
 * triangle, a spinning arc while the source loads, pause bars while it plays.
 */
class PlayStateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    enum class PlayState { None, Loading, Playing }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val path = Path()
    private val arc = RectF()
    private var source: Any? = null
    private var observing = false
    private var resumeOnAttach = false
    var state: PlayState = PlayState.None
        private set

    private val progressObserver = Observer<Float> { updateState(stateOf(source)) }

    /** Follows the player's state for [source] from now on. */
    fun setSource(source: Any?) {
        this.source = source
        if (!observing) {
            PlayerProvider.controller.progressLiveData().observeForever(progressObserver)
            observing = true
        }
        updateState(stateOf(source))
    }

    fun updateState(state: PlayState) {
        if (this.state == state) return
        this.state = state
        invalidate()
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    private var disableNoneState = false

    /** With [disable], the stopped state draws nothing (a caller shows its own play button). */
    fun setDisableNoneState(disable: Boolean) {
        disableNoneState = disable
        invalidate()
    }

    /** Stops the player's playback of this view's source. */
    fun stop() {
        PlayerProvider.controller.stop(source)
    }

    /** Stops following the player. */
    fun release() {
        if (observing) PlayerProvider.controller.progressLiveData().removeObserver(progressObserver)
        observing = false
        resumeOnAttach = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            setSource(source)
        }
    }

    override fun onDetachedFromWindow() {
        val wasObserving = observing
        release()
        resumeOnAttach = wasObserving
        super.onDetachedFromWindow()
    }

    private fun stateOf(source: Any?): PlayState = when (PlayerProvider.controller.trackState(source)) {
        PlayerController.TrackState.Playing -> PlayState.Playing
        PlayerController.TrackState.Loading -> PlayState.Loading
        else -> PlayState.None
    }

    override fun onDraw(canvas: Canvas) {
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        val size = minOf(w, h)
        if (size <= 0f) return
        val cx = paddingLeft + w / 2
        val cy = paddingTop + h / 2
        val r = size / 2
        when (state) {
            PlayState.Playing -> {
                paint.style = Paint.Style.FILL
                val barW = r * 0.35f
                canvas.drawRect(cx - r * 0.55f, cy - r * 0.6f, cx - r * 0.55f + barW, cy + r * 0.6f, paint)
                canvas.drawRect(cx + r * 0.55f - barW, cy - r * 0.6f, cx + r * 0.55f, cy + r * 0.6f, paint)
            }
            PlayState.Loading -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = r * 0.2f
                arc.set(cx - r * 0.8f, cy - r * 0.8f, cx + r * 0.8f, cy + r * 0.8f)
                val start = (System.currentTimeMillis() % 1000L) * 360f / 1000f
                canvas.drawArc(arc, start, 270f, false, paint)
                postInvalidateOnAnimation()
            }
            PlayState.None -> {
                if (disableNoneState) return
                paint.style = Paint.Style.FILL
                path.reset()
                path.moveTo(cx - r * 0.45f, cy - r * 0.65f)
                path.lineTo(cx + r * 0.7f, cy)
                path.lineTo(cx - r * 0.45f, cy + r * 0.65f)
                path.close()
                canvas.drawPath(path, paint)
            }
        }
    }
}
