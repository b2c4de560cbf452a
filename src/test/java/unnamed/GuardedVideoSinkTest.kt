/*
 * Tests GuardedVideoSink over an ExoPlayer built from a builder. Calls go through the sink and
 * take effect once the main looper is idled. Each test releases the sink and idles the looper
 * again. The tests cover a seek to the current item, the render mode, and the repeat and shuffle
 * modes read back from the player.
 */
package unnamed

import android.app.Application
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.SilenceMediaSource
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player facade passes each call on to its player. */
@RunWith(RobolectricTestRunner::class)
class GuardedVideoSinkTest {

    private lateinit var sink: GuardedVideoSink

    @Before
    fun setUp() {
        // The sink receives a Builder, not a built player.
        sink = GuardedVideoSink(ExoPlayer.Builder(ApplicationProvider.getApplicationContext<Application>()))
    }

    @After
    fun tearDown() {
        sink.release()
        // Idling runs the work left queued by release.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSeekRepeatingTheCurrentItemReportsItsTransition() {
        val reasons = ArrayList<Int>()
        // One second of silence gives a single item to seek within.
        sink.setMediaInput(SilenceMediaSource(1_000_000))
        shadowOf(Looper.getMainLooper()).idle()
        sink.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                reasons += reason
            }
        })

        // Seeks to item 0 at position 0, the item already playing.
        sink.seekTo(0, 0, Player.COMMAND_SEEK_TO_PREVIOUS, true)
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one transition is reported, with reason SEEK.
        assertEquals(listOf(Player.MEDIA_ITEM_TRANSITION_REASON_SEEK), reasons)
    }

    @Test
    fun theRenderModeIsThePlayersScalingMode() {
        // A new sink reports scale-to-fit.
        assertEquals(C.VIDEO_SCALING_MODE_SCALE_TO_FIT, sink.getRenderMode())
    }

    @Test
    fun repeatAndShuffleAreThePlayersModes() {
        var player: Player? = null
        sink.addListener(object : Player.Listener {
            // Captures the underlying Player from the first event, so its modes can be set
            // directly.
            override fun onEvents(p: Player, events: Player.Events) { player = p }
        })
        sink.setAutoPlay(true)
        shadowOf(Looper.getMainLooper()).idle()
        player!!.repeatMode = Player.REPEAT_MODE_ONE
        player!!.shuffleModeEnabled = true

        // The sink reads its modes from the player instead of keeping its own.
        assertEquals(Player.REPEAT_MODE_ONE, sink.getRepeatMode())
        assertTrue(sink.isShuffleEnabled())
    }
}
