/*
 * Scores codecs by name for ranking. Software codecs whose names start with "OMX.google" or
 * "c2.android" score 1. One MTK raw audio decoder scores -1 below API 26. Every other codec scores
 * 0.
 */
package unnamed;

import androidx.media3.common.util.Util;

public final class CodecPriorityComparator implements CodecScorer {

    @Override
    public final int score(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        String name = codecInfo.name;
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        // From API 26 on, no penalty is applied to any codec.
        if (Util.SDK_INT >= 26) {
            return 0;
        }
        return name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
    }
}
