/*
 * Tests RankedCandidate's rank for a default-flagged French VTT track. The settings ignore the
 * default flag and ask for no language, and the renderer fully handles the format.
 */
package unnamed

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.RendererCapabilities
import com.google.common.collect.ImmutableList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankedCandidateTest {

    @Test
    fun aDefaultFlagTheSettingsIgnoreMakesNoTrackEligible() {
        val track = Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("fr")
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()
        // No preferred languages, and the default selection flag among the ignored flags.
        val settings = SelectionSettings(ImmutableList.of(), C.SELECTION_FLAG_DEFAULT, 0, false)
        val candidate = RankedCandidate(0, TrackGroup(track), 0, settings,
            RendererCapabilities.create(C.FORMAT_HANDLED), null)
        // With the default flag ignored and no language asked for, nothing makes the track
        // eligible, so its rank is 0.
        assertEquals(0, candidate.rank)
    }
}
