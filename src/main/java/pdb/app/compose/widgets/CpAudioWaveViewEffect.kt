/*
 * Effect result that stops the assigned wave view's animation on dispose, so view must be set
 * before dispose runs.
 */
package pdb.app.compose.widgets

import androidx.compose.runtime.DisposableEffectResult
import pdb.app.base.wigets.post.AudioWaveView

class CpAudioWaveViewEffect: DisposableEffectResult {
    lateinit var view: AudioWaveView
    override fun dispose() {
        view.stopAnimation()
    }
}
