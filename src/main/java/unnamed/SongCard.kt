package unnamed

import pdb.app.base.R
import pdb.app.base.wigets.post.AudioWaveView
import pdb.app.repo.irl.IRLTrack

/**
 * With no track the card still builds a wave state whose colour is read from the application
 * context at construction.
 */
data class SongCard(
    val track: IRLTrack? = null,
    val state: AudioWaveState = AudioWaveState(
        factory = object : AudioWaveView.WaveFactory {
            /**
             * Heights are converted to pixels once, when this factory is built, and the same array
             * is returned on every call.
             */
            val waves = arrayOf(
                AudioWaveView.Wave(
                    minHeight1 = DisplayUtils.dpToPxSystemRounded(7),
                    maxHeight1 = DisplayUtils.dpToPxSystemRounded(10),
                    animationDurationMillis = 0
                ),
                AudioWaveView.Wave(
                    minHeight1 = DisplayUtils.dpToPxSystemRounded(16),
                    maxHeight1 = DisplayUtils.dpToPxSystemRounded(28),
                    animationDurationMillis = -1
                ),
                AudioWaveView.Wave(
                    minHeight1 = DisplayUtils.dpToPxSystemRounded(6),
                    maxHeight1 = DisplayUtils.dpToPxSystemRounded(8),
                    animationDurationMillis = 0
                ),
            )

            override fun getWaves(): Array<AudioWaveView.Wave> {
                return waves
            }

            override fun getGap1() = DisplayUtils.dpToPxSystemRounded(3)

            override fun getWidth() = DisplayUtils.dpToPxSystemRounded(2)

            override fun getMinHeight2() = DisplayUtils.dpToPxSystemRounded(2)

            override fun getMaxHeight2() = DisplayUtils.dpToPxSystemRounded(16)
        },
        color = AppContext.get().getColorCompat(R.color.pbdgreen_04)
    ),
)
