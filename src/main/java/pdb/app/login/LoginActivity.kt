/*
 * Sets up the login screen. It logs an entry event and loops a bundled background video, scaled to
 * fill its view. It mirrors WelcomeLoginViewModel's loading flow into showing a block alert or
 * dismissing the loading dialog. onResume restarts the video if it has stopped.
 */
package pdb.app.login

import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.widget.VideoView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseActivity
import pdb.app.login.welcome.WelcomeLoginViewModel
import unnamed.EdgeToEdgeHost
import unnamed.applySystemBarStyle
import unnamed.Logger.logError
import unnamed.trackEvent

class LoginActivity : BaseActivity(), EdgeToEdgeHost {

    private var backgroundVideo: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        applySystemBarStyle()
        // A tracking failure is only logged, so it never aborts onCreate.
        runCatching { trackEvent("enterLogin") }.onFailure { logError(throwable = it) }
        val videoView = findViewById<VideoView>(R.id.bgVideo)!!
        // With AUDIOFOCUS_NONE, playback does not take audio focus from other apps.
        videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        backgroundVideo = videoView
        videoView.apply {
            setVideoURI(
                Uri.parse("android.resource://${packageName}/${BaseR.raw.bg_onboarding}"),
            )
            // Scale the video so it fills the view without distortion
            setOnPreparedListener { mp ->
                val videoRatio = mp.videoWidth.toFloat() / mp.videoHeight.toFloat()
                val screenRatio = width.toFloat() / height.toFloat()
                // For example, a 1920x1080 video (1.78) in a 1080x1920 view (0.5625) gives scale
                // ≈3.16, which is applied to scaleX. The reverse case gives ≈0.316, so scaleY
                // becomes ≈3.16.
                val scale = videoRatio / screenRatio
                if (scale >= 1f) {
                    scaleX = scale
                } else {
                    scaleY = 1f / scale
                }
            }
            // Looping restarts only while the activity is resumed. Otherwise onResume picks
            // playback up again.
            setOnCompletionListener { _ ->
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    start()
                }
            }
            start()
        }
        // ViewModelProvider(this) scopes the model to this activity's store, so requests from this
        // activity share one instance.
        val sharedViewModel = ViewModelProvider(this)[WelcomeLoginViewModel::class.java]
        sharedViewModel.showReactiveAccountDialog(this)
        // The flow is collected in lifecycleScope, so collection stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            sharedViewModel
                .loading
                .collect { blocking ->
                    if (blocking) {
                        showBlockAlert()
                    } else {
                        dismissLoadingDialog()
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // If backgroundVideo is null, the comparison is false and resume is skipped.
        if (backgroundVideo?.isPlaying == false) {
            runCatching {
                backgroundVideo?.resume()
            }
        }
    }
}
