/*
 * Drives a segmented story progress indicator with a linear ValueAnimator that runs from index to
 * index + 1 over durationMs. When a segment ends, the index wraps to 0 after the last item and the
 * listener gets storyId and the new index. The next segment starts only if canAutoPlay allows it.
 * startStory sets the story, the count and the active flag, updateIndex jumps to a segment, pause
 * and resume act on the current animator, and stop deactivates the controller. A duration of
 * Int.MAX_VALUE skips animation and fills segments directly.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle

class StoryProgressController(
    private val indicator: ProgressIndicator,
    private val canAutoPlay: (index: Int) -> Boolean,
) {
    private var active = false
    private var paused = false
    private var itemCount = 0
    private var index = 0
    private var animator: ValueAnimator? = null
    private var durationMs = 7000

    private var storyId = ""
    var listener: ((String, Int) -> Unit)? = null

    private var startTime = 0L

    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // End events that arrive after stop do not advance the index.
            if (!isActive) return

            // A segment ending within 1000 ms of its start is logged. A startTime of 0 means no
            // animator has been started yet.
            if (startTime > 0 && SystemClock.uptimeMillis() - startTime < 1000) {
                AnalyticsTracker.logEvent("storyAnimTooFast")
            }

            var nextIndex = index + 1
            // With itemCount 3, index 2 advances to 0, so the story loops.
            if (nextIndex >= itemCount) nextIndex = 0
            index = nextIndex

            listener?.invoke(storyId, nextIndex)

            // The listener has already been told about the new index. When auto-play is refused,
            // no animator runs and progress stays put until updateIndex is called.
            if (!canAutoPlay(nextIndex)) return

            startAnimation(nextIndex)
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * The animated value spans index to index + 1, so 2.5 means halfway through the third segment.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { animator ->
        indicator.setProgress(animator.animatedValue as Float)
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
    }

    private fun cancelAnimator() {
        animator?.run {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
    }

    val defaultProgress: Float
        get() = if (durationMs == Int.MAX_VALUE) 1F else 0F

    val isActive: Boolean
        get() = active

    fun updateIndex(
        updatedIndex: Int,
        profileId: String,
        forceUpdate: Boolean = false,
    ) {
        // bool is for ignoring changes based on already residing index
        if (forceUpdate || (profileId == this.storyId && updatedIndex != index)) {
            // The jump applies only for the current story and a different index, unless it is
            // forced. Paused is cleared so the new segment starts at once.
            index = updatedIndex

            paused = false

            startAnimation(updatedIndex)
        }
    }

    fun pause() {
        paused = true
        animator?.pause()
    }

    fun resume() {
        paused = false
        animator?.resume()
    }

    fun startStory(id: String, itemCount: Int) {
        this.storyId = id
        this.itemCount = itemCount

        indicator.setItemCount(itemCount)

        index = 0
        if (durationMs == Int.MAX_VALUE) {
            indicator.setProgress(index + 1f)
        }

        active = true
        paused = false

        // The old animator's listeners are removed before it is cancelled, so its end callback
        // cannot advance the new story.
        cancelAnimator()

        listener?.invoke(id, index)

        if (!canAutoPlay(0)) return

        startAnimation(index)
    }

    private fun startAnimation(index: Int) {
        if (durationMs == Int.MAX_VALUE) {
            indicator.setProgress(index + 1f)
        } else {
            val animator = ValueAnimator.ofFloat(index.toFloat(), index + 1f)
            // cancel also fires onAnimationEnd, so the listeners are removed first to keep the
            // replaced animator from advancing the index.
            this.animator?.removeAllListeners()
            this.animator?.cancel()
            this.animator = animator.apply {
                duration = durationMs.toLong()
                interpolator = LinearInterpolator()
                addUpdateListener(updateListener)
                addListener(animatorListener)

                // While paused, the animator is built but not started, and startTime keeps its old
                // value.
                if (!paused) {
                    start()

                    startTime = SystemClock.uptimeMillis()
                }
            }
        }
    }

    fun stop() {
        active = false
        paused = false

        cancelAnimator()
    }
}
