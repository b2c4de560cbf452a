/*
 * Checks that AdPlaybackState.withAdGroupCount grows a state with one ad group to two. The first
 * group keeps its state, time, item and uri in every parallel array, and an empty slot is added
 * after it.
 */
package unnamed

import androidx.media3.common.MediaItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ad groups of a playback: a new count keeps the groups held and adds unset ones after them. */
@RunWith(RobolectricTestRunner::class)
class AdPlaybackStateTest {

    @Test
    fun raisingTheAdGroupCountKeepsTheGroupsHeld() {
        val ad = MediaItem.fromUri("https://example.invalid/ad.mp4")
        // Positional arguments: one group, in state 1, holding item ad at 5_000_000 µs.
        val state = AdPlaybackState(0, 0, -1, intArrayOf(1), arrayOf(ad), longArrayOf(5_000_000L), 0, false)

        val grown = state.withAdGroupCount(2)

        assertArrayEquals(intArrayOf(1, 0), grown.states)
        assertArrayEquals(longArrayOf(5_000_000L, -9223372036854775807L), grown.adGroupTimesUs)
        assertEquals(listOf(ad, null), grown.adGroups.toList())
        // The uri comes from the item's localConfiguration, which fromUri sets.
        assertEquals(listOf(ad.localConfiguration!!.uri, null), grown.uris.toList())
    }
}
