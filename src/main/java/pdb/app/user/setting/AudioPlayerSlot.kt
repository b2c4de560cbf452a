/*
 * Shows the profile's audio entry inside a box. When the state holds audio, a remembered
 * PostAudioView is embedded through AndroidView and given the audio's source and duration on each
 * recomposition. When there is no audio, the not-added hint is shown instead.
 */
package pdb.app.user.setting

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import pdb.app.base.wigets.post.PostAudioView
import unnamed.ProfileSettingState
import unnamed.dpToPxSystemRounded
import unnamed.notAddedHint

class AudioPlayerSlot(private val state: ProfileSettingState) {

    @Composable
    fun BoxScope.drawAudioPlayer() {
        val audio = state.audio
        if (audio != null) {
            val context = LocalContext.current
            // Because remember has no keys, one view lives as long as this call stays in the
            // composition, so the padding is set only once; dpToPxSystemRounded turns 10 dp into
            // whole pixels for all four sides.
            val audioView = remember {
                PostAudioView(context).apply {
                    dpToPxSystemRounded(10).let {
                        setPadding(it, it, it, it)
                    }
                }
            }

            Box(contentAlignment = Alignment.TopStart) {
                // The view is created once and remembered, so the factory only hands it over
                AndroidView(factory = { audioView })

                // These setters run on every recomposition rather than inside the factory, so a
                // new url or duration reaches the existing view; a null url passes a null Uri, and
                // the duration is converted to Float.
                audioView.setSource(audio.url?.let { Uri.parse(it) })
                audioView.updateTimeText(audio.duration.toFloat())
            }
        } else {
            notAddedHint()
        }
    }
}
