package unnamed;

import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Links parsed Lottie keyframes (as Lottie's package-private KeyframesParser.setEndFrames does):
 * each ends where the next starts and, without an end value, ends at the next one's start value
 * (a path keyframe then makes its path again); a last keyframe lacking a value is dropped.
 */
public final class KeyframeLinker {
    public static void linkEndFrames(List keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe keyframe = (Keyframe) keyframes.get(i);
            Keyframe next = (Keyframe) keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).createPath();
                }
            }
        }
        Keyframe last = (Keyframe) keyframes.get(size - 1);
        if ((last.startValue == null || last.endValue == null) && size > 1) {
            keyframes.remove(last);
        }
    }
}
