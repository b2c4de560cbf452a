package pdb.app.base.wigets.post

import android.net.Uri
import android.os.Looper
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.tap
import unnamed.AppContext
import unnamed.PlayerProvider

@RunWith(RobolectricTestRunner::class)
class BaseAudioViewTest {
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    // A voice row scrolled out and back in still follows the player: once another voice is played,
    // it no longer shows itself playing.
    @Test
    fun aRowAttachedAgainStopsShowingPlaybackWhenAnotherVoicePlays() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(list)
        val first = PostAudioView(activity).apply { setSource(Uri.parse("https://pdb.test/first.m4a")) }
        val second = PostAudioView(activity).apply { setSource(Uri.parse("https://pdb.test/second.m4a")) }
        list.addView(first)
        list.addView(second)
        list.removeView(first)
        list.addView(first, 0)
        shadowOf(Looper.getMainLooper()).idle()

        tap(first)
        tap(second)
        assertFalse(first.isPlaying())
    }

    // A row bound to no voice lets go of the one it held in the shared player.
    @Test
    fun aRowBoundToNoVoiceReleasesItsVoice() {
        val view = PostAudioView(ApplicationProvider.getApplicationContext())
        view.setSource(Uri.parse("https://pdb.test/third.m4a")).startPlayback()
        view.setSource(null)
        assertNull(PlayerProvider.controller.currentSource)
    }
}
