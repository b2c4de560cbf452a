/*
 * Gives AudioWaveView fixed dp sizes: bars 2dp wide, 3dp apart, heights from 2dp to 16dp, and
 * three Wave specs.
 */
package pdb.app.base.wigets

import pdb.app.base.wigets.post.AudioWaveView
import unnamed.dp

class WaveSpecProvider : AudioWaveView.WaveFactory {

  override val minHeight: Int
    get() = 2.dp

  override val maxHeight: Int
    get() = 16.dp

  override val width: Int
    get() = 2.dp

  override val gap: Int
    get() = 3.dp

  /**
   * Each read builds a new array.
   */
  override val waves: Array<AudioWaveView.Wave>
    get() = arrayOf(
      AudioWaveView.Wave(7.dp, 0, 10.dp),
      AudioWaveView.Wave(16.dp, -1, 28.dp),
      AudioWaveView.Wave(6.dp, 0, 8.dp)
    )
}
