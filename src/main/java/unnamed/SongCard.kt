/*
 * Pairs an optional track with the waveform state used to draw it. By default the state has three
 * animated bars and a fixed green colour. Every size is given in dp and converted to rounded
 * pixels when the default is built.
 */
package unnamed

import pdb.app.base.R
import pdb.app.base.wigets.post.AudioWaveView
import pdb.app.repo.irl.IRLTrack

data class SongCard(
    val track: IRLTrack? = null,
    val state: AudioWaveState = AudioWaveState(
        factory = object : AudioWaveView.WaveFactory {
            /**
             * Each change is the bar's upper height minus its start height, so the middle bar gets
             * 28 - 16 = 12 dp, converted to pixels.
             */
            override val waves = arrayOf(
                AudioWaveView.Wave(
                    initH = DisplayUtils.dpToPxSystemRounded(7),
                    from = DisplayUtils.dpToPxSystemRounded(7),
                    change = DisplayUtils.dpToPxSystemRounded(10 - 7)
                ),
                AudioWaveView.Wave(
                    initH = DisplayUtils.dpToPxSystemRounded(16),
                    from = DisplayUtils.dpToPxSystemRounded(16),
                    change = DisplayUtils.dpToPxSystemRounded(28 - 16)
                ),
                AudioWaveView.Wave(
                    initH = DisplayUtils.dpToPxSystemRounded(6),
                    from = DisplayUtils.dpToPxSystemRounded(6),
                    change = DisplayUtils.dpToPxSystemRounded(8 - 6)
                ),
            )

            /**
             * Gap, width and the min and max heights are also converted from dp here, once per
             * default state created.
             */
            override val gap = DisplayUtils.dpToPxSystemRounded(3)

            override val width = DisplayUtils.dpToPxSystemRounded(2)

            override val minHeight = DisplayUtils.dpToPxSystemRounded(2)

            override val maxHeight = DisplayUtils.dpToPxSystemRounded(16)
        },
        color = AppContext.get().getColorCompat(R.color.pbdgreen_04)
    ),
)
