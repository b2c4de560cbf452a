package pdb.app.base.wigets

import pdb.app.base.wigets.post.AudioWaveView
import unnamed.dp

class WaveSpecProvider : AudioWaveView.WaveFactory {

  /**
   * All sizes are in dp and converted to pixels each time they are read.
   */
  override fun getMinHeight2(): Int {
    return 2.dp
  }

  override fun getMaxHeight2(): Int {
    return 16.dp
  }

  override fun getWidth(): Int {
    return 2.dp
  }

  override fun getGap2(): Int {
    return 3.dp
  }

  override fun getWaves(): Array<AudioWaveView.Wave> {
    return arrayOf(
      AudioWaveView.Wave(7.dp, 0, 10.dp),
      AudioWaveView.Wave(16.dp, -1, 28.dp),
      AudioWaveView.Wave(6.dp, 0, 8.dp)
    )
  }
}
