/*
 * Builds a horizontal audio chip from a loading spinner, a play/pause icon, an animated wave, a
 * duration text and a unit label, and plays one source through the shared PlayerProvider
 * controller. setSource turns a Uri into a File or a String and stores it as resource; a click
 * then starts or stops that resource and swaps the icon and wave animation to match. The view is
 * its own LifecycleOwner, moved to STARTED when attached so it can observe the controller's
 * progress LiveData, and moved back when detached. Progress updates end the playing state on
 * completion or when another source takes over. They also clear the spinner that startPlayback
 * schedules to appear if playback has not begun after 300 ms.
 */
package pdb.app.base.wigets.post

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.net.toFile
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import java.io.File
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.LoadingView
import pdb.app.base.wigets.PBDTextView
import unnamed.PlayerProvider
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.setTextOrHide

@Suppress("MemberVisibilityCanBePrivate", "PrivatePropertyName")
abstract class BaseAudioView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : LinearLayout(context, attributeSet, style), LifecycleOwner {

    /**
     * Reaches CREATED in init; attach and detach then move it between STARTED and CREATED, and it
     * is never moved to DESTROYED.
     */
    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    /**
     * A File for file: Uris, otherwise the Uri's string, as set by setSource; null when no source
     * is set.
     */
    var resource: Any? = null
        private set
    /**
     * Whether this view treats its resource as playing; changed by clicks, setPlaying, reset,
     * setSource and progress updates.
     */
    private var playing: Boolean = false
    private var loading: Boolean = false

    val icon = PDBImageView(context)
    val waveView = AudioWaveView(context)
    val tvDuration = PBDTextView(context)
    val tvUnit = PBDTextView(context)
    /**
     * A 16 dp white spinner, hidden until setLoading(true).
     */
    val loadingView = LoadingView(context, dpToPxSystemRounded(16), getColorCompat(context, R.color.white))

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        orientation = HORIZONTAL
        val hPaddings = dpToPxSystemRounded(10)
        gravity = Gravity.CENTER_VERTICAL
        roundCornersDefault()
        setPadding(hPaddings, paddingTop, hPaddings, paddingBottom)

        // The spinner comes first in the row; while GONE it takes no space.
        loadingView.visibility = HIDDEN_VISIBILITY
        addView(
            loadingView,
            LayoutParams(
                dpToPxSystemRounded(16),
                dpToPxSystemRounded(16)
            )
        )

        addView(
            icon,
            LayoutParams(
                dpToPxSystemRounded(16),
                dpToPxSystemRounded(16)
            )
        )
        addView(
            waveView,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = dpToPxSystemRounded(6)
            }
        )
        icon.apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.ic_play)
        }
        tvDuration.apply {
            setTextSize(16f)
            setTextColor(getColorCompat(context, R.color.white))
        }
        tvUnit.apply {
            visibility = HIDDEN_VISIBILITY
            setTextColor(getColorCompat(context, R.color.white))
        }
        addView(
            tvDuration,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = dpToPxSystemRounded(6)
            }
        )
        // The unit label starts as "s" but is hidden from init.
        tvUnit.setTextSize(16f)
        tvUnit.setText("s")
        addView(
            tvUnit,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )


        // Toggles playback. The icon and wave change only when the start or stop call returns
        // true, but the playing flag flips on every click.
        setOnClickListener {
            if (playing) {
                if (stopPlayback()) {
                    icon.setImageResource(R.drawable.ic_play)
                    waveView.stopAnimation()
                }
            } else {
                if (startPlayback()) {
                    icon.setImageResource(R.drawable.ic_pause)
                    waveView.startAnimation()
                }
            }
            playing = !playing
        }
    }

    // Delayed check that shows the loading indicator while playback is still buffering
    private var pendingReset: Runnable? = null

    /**
     * Removes the delayed buffering check if it is still queued, and hides the spinner.
     */
    private fun cancelPendingReset() {
        pendingReset?.let { handler?.removeCallbacks(it) }
        setLoading(false)
    }

    /**
     * Hook called on every progress update with whichever source is current, even when it is not
     * this view's resource; does nothing by default.
     */
    open fun onProgressChanged(source: Any?, progress: Float) {
    }

    /**
     * Returns false and does nothing when no resource is set.
     */
    fun stopPlayback(): Boolean {
        val player = PlayerProvider.controller
        val source = resource ?: return false
        player.stop(source)
        return true
    }

    fun startPlayback(): Boolean {
        val success: Boolean
        resource?.let {
            when (it) {
                is String -> {
                    if (it.contentEquals(FAKE_AUDIO_URI.toString())) return false
                    PlayerProvider.controller.playUrl(it)
                    success = true
                }
                is File -> {
                    PlayerProvider.controller.playFile(it)
                    success = true
                }
                else -> return false
            }
            if (success) {
                // Only while attached, when handler is non-null: after 300 ms the spinner appears
                // if playback has not begun. The progress observer cancels this check once
                // progress passes 0.
                handler?.let { mainHandler ->
                    pendingReset = Runnable { showLoadingIfBuffering() }.also { runnable ->
                        mainHandler.postDelayed(runnable, 300L)
                    }
                }
            }
            return success
        }
        return false
    }

    /**
     * Shows the spinner only if the controller is still on this resource and is either not ready
     * or at a position of 0 or less.
     */
    private fun showLoadingIfBuffering() {
        if (PlayerProvider.controller.currentSource == resource) {
            if (!PlayerProvider.controller.isReady
                || PlayerProvider.controller.position <= 0f
            ) {
                setLoading(true)
            }
        }
    }

    /**
     * Releases the current resource from the controller before forgetting it, and returns the view
     * to the idle play icon; returns this for chaining.
     */
    fun reset(): BaseAudioView {
        playing = false
        releaseResource()
        resource = null
        icon.setImageResource(R.drawable.ic_play)
        waveView.stopAnimation()
        return this
    }

    /**
     * A null source resets and hides the view. Otherwise a file: Uri becomes a File and any other
     * scheme its string. Switching to a different resource releases the old one and resets icon,
     * wave and flag, while an equal one keeps the current playing state.
     */
    fun setSource(source: Uri?): BaseAudioView {
        return if (source == null) {
            reset()
            visibility = HIDDEN_VISIBILITY
            this
        } else {
            val res = if (source.scheme == "file") source.toFile() else source.toString()
            if (resource != res) {
                releaseResource()
                waveView.stopAnimation()
                icon.setImageResource(R.drawable.ic_play)
                playing = false
            }
            resource = res
            visibility = VISIBLE
            this
        }
    }

    /**
     * Only updates the flag; the icon and wave are left as they are.
     */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    fun isPlaying() = playing

    fun releaseResource() {
        val player = PlayerProvider.controller
        val source = resource ?: return
        player.release(source)
    }

    /**
     * ON_START comes before observe because LiveData delivers only to owners that are at least
     * STARTED. Each attach adds a fresh observer, which is removed again on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        PlayerProvider.controller.progressLiveData().observe(this, Observer {
            val currentSource = PlayerProvider.controller.currentSource
            it.let {
                onProgressChanged(currentSource, it.toFloat())
            }

            // Progress of 1 or more means this resource finished, so the view returns to idle. A
            // positive value means playback began, so a pending buffering check is dropped. If
            // another source is current, this view stops showing playback.
            if (PlayerProvider.controller.currentSource == resource) {
                if (it >= 1f) {
                    icon.setImageResource(R.drawable.ic_play)
                    cancelPendingReset()
                    waveView.stopAnimation()
                    playing = false
                } else if (it > 0f && pendingReset != null) {
                    cancelPendingReset()
                }
            } else {
                if (playing) {
                    cancelPendingReset()
                    waveView.stopAnimation()
                    playing = false
                    icon.setImageResource(R.drawable.ic_play)
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Back to CREATED, so a reattached view can start again and observe anew.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // Needed because the lifecycle never reaches DESTROYED, which would otherwise remove the
        // observer automatically.
        PlayerProvider.controller.progressLiveData().removeObservers(this)

        cancelPendingReset()
    }

    /**
     * Duration text and unit label come from the shared compact formatter for the same number of
     * seconds.
     */
    fun updateTimeText(seconds: Float) {
        tvDuration.text = TimeFormatter.compactFormatter.formatDuration(seconds)
        tvUnit.setTextOrHide(TimeFormatter.compactFormatter.formatLabel(seconds))
    }

    /**
     * Visibility is changed only when the loading value actually changes.
     */
    fun setLoading(loading: Boolean) {
        if (this.loading != loading) {
            loadingView.visibility = if (loading) VISIBLE else HIDDEN_VISIBILITY
        }
        this.loading = loading
    }


    companion object {
        /**
         * GONE, so hidden children, and the view itself when hidden by setSource, take no layout
         * space.
         */
        private const val HIDDEN_VISIBILITY = GONE
        val FAKE_AUDIO_URI: Uri = Uri.parse("pdb://fake_audio")
    }
}
