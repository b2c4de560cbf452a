/*
 * Point keyframe that copies another keyframe's values and, when its start and end points differ,
 * builds a Path between them from that keyframe's control points pathCp1 and pathCp2. The
 * constructor builds the path once, and updatePath can rebuild it.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import android.graphics.Path;
import android.graphics.PointF;

public class PathKeyframe extends Keyframe {
    public Path path;
    public final Keyframe keyframe;

    public PathKeyframe(LottieComposition lottieComposition, Keyframe keyframe) {
        super(lottieComposition, (PointF) keyframe.startValue, (PointF) keyframe.endValue, keyframe.interpolator, keyframe.xInterpolator, keyframe.yInterpolator, keyframe.startFrame, keyframe.endFrame);
        this.keyframe = keyframe;
        updatePath();
    }

    public void updatePath() {
        Object endValue = this.endValue;
        Object startValue = this.startValue;
        // Compares coordinates exactly, so points differing by any fraction count as distinct.
        boolean samePoint = endValue != null && startValue != null
                && ((PointF) startValue).equals(((PointF) endValue).x, ((PointF) endValue).y);
        // If either point is null or both are equal, path keeps its value, so after construction
        // it stays null and getPath returns null.
        if (startValue != null && endValue != null && !samePoint) {

            Keyframe original = keyframe;
            this.path = Utils.createPath((PointF) startValue, (PointF) endValue, original.pathCp1, original.pathCp2);
        }
    }

    public Path getPath() {
        return this.path;
    }
}
