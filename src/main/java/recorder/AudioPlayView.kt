/*
 * A floating pill shows playback of one audio resource with a loading spinner, a play/pause icon,
 * an animated wave and a close button. Tapping the pill toggles playback through the shared player
 * controller. Closing stops playback and removes the pill from the float window. While attached,
 * it observes the controller's progress and current resource to switch the icon, the animation and
 * the spinner.
 */
package recorder

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.shape.MaterialShapeDrawable
import floatwindow.BaseFloatView
import floatwindow.FloatWindow
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.LoadingView
import pdb.app.base.wigets.post.AudioWaveView
import unnamed.PlayerProvider
import unnamed.dp
import unnamed.dpSystem
import unnamed.getColorCompat

class AudioPlayView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
): BaseFloatView(context, attributeSet, style) {

    private val waveView = AudioWaveView(context)
    private val playButton = PDBImageView(context)
    private val closeButton = PDBImageView(context)
    private val loadingView = LoadingView(context, 16.dp, context.getColorCompat(R.color.white))

    /**
     * Besides building the row, this block styles the outer view: the rounded background and the
     * padding go on AudioPlayView, not on the LinearLayout.
     */
    private val container = LinearLayout(context).apply {
        gravity = Gravity.CENTER
        orientation = LinearLayout.HORIZONTAL

        this@AudioPlayView.background = MaterialShapeDrawable().also {
            it.setCornerSize(20.dpSystem)
            it.setFillColor(ColorStateList.valueOf(context.getColorCompat(R.color.pbdgreen_04)))
        }

        this@AudioPlayView.setPadding(12.dp, 10.dp, 12.dp, 10.dp)

        addView(loadingView, FrameLayout.LayoutParams(16.dp, 16.dp))
        addView(playButton, FrameLayout.LayoutParams(16.dp, 16.dp))
        playButton.setImageResource(R.drawable.ic_pause)
        addView(waveView, FrameLayout.LayoutParams(-2, -2).also {
            it.marginStart = 6.dp
        })
        addView(closeButton)

        // resource is read at tap time, so a tap while it is null does nothing.
        this@AudioPlayView.setOnClickListener {
            resource?.let {
                PlayerProvider.controller.togglePlay(it)
            }
        }

        closeButton.run {
            setImageResource(R.drawable.ic_close)
            imageTintList = ColorStateList.valueOf(context.getColorCompat(R.color.white))
            setOnClickListener {
                resource?.let {
                    PlayerProvider.controller.stop(it)
                } ?: let {
                    PlayerProvider.controller.stopAll()
                }

                // Cleared before removal, so a later tap on this instance does nothing.
                resource = null

                FloatWindow.getInstance().removeView("AudioPlayer")
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PlayerProvider.controller.progressLiveData().observe(this) { progress->
            if (PlayerProvider.controller.currentSource == resource) {
                if (progress >= 1f) {
                    playButton.setImageResource(R.drawable.ic_play)
                    waveView.stopAnimation()
                }
            } else {
                loadingView.visibility = View.GONE
                waveView.stopAnimation()
                playButton.setImageResource(R.drawable.ic_play)
            }
        }

        PlayerProvider.controller.resourceLive.observe(this) {
            // The spinner shows only while the controller's resource is this view's non-null
            // resource; two nulls do not count as a match.
            loadingView.visibility = if (resource == it && it != null) View.VISIBLE else View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the observers on detach keeps a re-attach from stacking a second pair.
        PlayerProvider.controller.progressLiveData().removeObservers(this)
        PlayerProvider.controller.resourceLive.removeObservers(this)
    }

    var resource: Any? = null
        set(value) {
            field = value
            // Setting null leaves the icon and the wave as they were.
            value?.let {
                playButton.setImageResource(R.drawable.ic_pause)
                waveView.startAnimation()
            }
        }


    init {
        addView(container, FrameLayout.LayoutParams(-2, -2))
    }
}
