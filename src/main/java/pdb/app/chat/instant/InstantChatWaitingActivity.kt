/*
 * Shows a waiting screen with a looping background video behind InstantChatWaitingFragment. Setup
 * waits for onUserReady rather than onCreate, so bgVideoView stays null until then, and onPause
 * and onResume check for null. Playback loops only while the activity is resumed: onPause pauses
 * it and onResume starts it again.
 */
package pdb.app.chat.instant

import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.widget.VideoView
import androidx.lifecycle.Lifecycle
import pdb.app.chat.R
import pdb.app.common.BaseUserActivity
import unnamed.replaceFragment
import unnamed.setNavBarColorForActivity

class InstantChatWaitingActivity: BaseUserActivity() {

  private var bgVideoView: VideoView? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setNavBarColorForActivity(Color.BLACK)
  }

  override fun onUserReady(savedInstanceState: Bundle?) {
    setContentView(pdb.app.chat.R.layout.activity_instant_chat_waiting)

    // 设置背景视频
    val videoView = findViewById<VideoView>(R.id.bgVideo)!!
    // AUDIOFOCUS_NONE lets the background video play without requesting audio focus.
    videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
    bgVideoView = videoView
    videoView.setVideoURI(Uri.parse("android.resource://${packageName}/${pdb.app.base.R.raw.bg_onboarding}"))
    // 按比例缩放视频以铺满视图
    videoView.setOnPreparedListener { mediaPlayer: MediaPlayer ->
      val videoRatio = mediaPlayer.videoWidth.toFloat() / mediaPlayer.videoHeight
      // scaleF compares the video's aspect ratio with the view's and scales one axis up. For a
      // 1920x1080 video (1.78) in a 1080x1920 view (0.5625), scaleF is about 3.16, so scaleX
      // becomes 3.16. If scaleF were 0.5, scaleY would become 2 instead.
      val viewRatio = videoView.width.toFloat() / videoView.height
      val scaleF = videoRatio / viewRatio
      if (scaleF >= 1) {
        videoView.scaleX = scaleF
      } else {
        videoView.scaleY = 1 / scaleF
      }
    }
    videoView.setOnCompletionListener {
      // Restarting only when resumed keeps a finished video from replaying while the activity is
      // paused; onResume starts it again later.
      if (this@InstantChatWaitingActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        videoView.start()
      }
    }
    videoView.start()

    replaceFragment(InstantChatWaitingFragment(), R.id.fragment_container_view, tag = null)
  }

  override fun onPause() {
    super.onPause()
    // pause keeps the player, so onResume can start playback again.
    bgVideoView?.pause()
  }

  override fun onResume() {
    super.onResume()
    // Any Throwable thrown while checking or starting playback is swallowed here.
    try {
      if (bgVideoView != null && !bgVideoView!!.isPlaying) {
        bgVideoView?.start()
      }
    } catch (_: Throwable) {}
  }

}
