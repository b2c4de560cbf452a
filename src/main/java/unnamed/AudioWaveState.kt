package unnamed

import pdb.app.base.wigets.post.AudioWaveView

/** How a song card draws its sound wave: the wave shapes and their colour. */
data class AudioWaveState(val factory: AudioWaveView.WaveFactory, val color: Int)
