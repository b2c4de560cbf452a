package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

/**
 * Parses one keyframe of a Lottie position path (Lottie keeps its PathKeyframeParser and
 * KeyframeParser package-private): an object gives the start frame ("t"), the start and end points
 * ("s", "e"), the easing's control points ("o", "i"), hold ("h") and the path's tangents ("to",
 * "ti"); anything else is a static point.
 */
public final class PathKeyframeParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
    private static final float MAX_CONTROL_POINT = 100f;

    public static PathKeyframe parse(JsonReader reader, LottieComposition composition) throws IOException {
        float scale = Utils.dpScale();
        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) {
            return new PathKeyframe(composition, new Keyframe<>(PathParser.INSTANCE.parse(reader, scale)));
        }
        float startFrame = 0f;
        PointF startValue = null;
        PointF endValue = null;
        PointF outControl = null;
        PointF inControl = null;
        PointF pathCp1 = null;
        PointF pathCp2 = null;
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = PathParser.INSTANCE.parse(reader, scale);
                    break;
                case 2:
                    endValue = PathParser.INSTANCE.parse(reader, scale);
                    break;
                case 3:
                    outControl = PathParser.INSTANCE.parse(reader, 1f);
                    break;
                case 4:
                    inControl = PathParser.INSTANCE.parse(reader, 1f);
                    break;
                case 5:
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    pathCp1 = PathParser.INSTANCE.parse(reader, scale);
                    break;
                case 7:
                    pathCp2 = PathParser.INSTANCE.parse(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        Interpolator interpolator;
        if (hold) {
            endValue = startValue;
            interpolator = new LinearInterpolator();
        } else if (outControl != null && inControl != null) {
            interpolator = easing(outControl, inControl);
        } else {
            interpolator = new LinearInterpolator();
        }
        Keyframe<PointF> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return new PathKeyframe(composition, keyframe);
    }

    /** A cubic easing through the two control points, x kept in 0..1 and y in -100..100. */
    private static Interpolator easing(PointF out, PointF in) {
        float x1 = Math.max(0f, Math.min(out.x, 1f));
        float y1 = Math.max(-MAX_CONTROL_POINT, Math.min(out.y, MAX_CONTROL_POINT));
        float x2 = Math.max(0f, Math.min(in.x, 1f));
        float y2 = Math.max(-MAX_CONTROL_POINT, Math.min(in.y, MAX_CONTROL_POINT));
        try {
            return PathInterpolatorCompat.create(x1, y1, x2, y2);
        } catch (IllegalArgumentException e) {
            // The path loops back on itself: a straight line stands in, as in Lottie.
            return new LinearInterpolator();
        }
    }
}
