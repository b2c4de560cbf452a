/*
 * Parses Lottie JSON for path-like animated properties. parseAnimatableValue reads one object in
 * which "k" holds either a keyframe array or a single static value, while "x" and "y" hold
 * separate float values. If a "k" value was parsed it is returned; otherwise the x and y values
 * are combined into a split-dimension value. parseKeyframes is the helper used for the "k" case.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AnimatablePathParsers {

    /**
     * Each name's position here is its selectName index (0 = "k", 1 = "x", 2 = "y"), and the
     * branches in parseAnimatableValue depend on that order.
     */
    public static final JsonReader.Options JSON_NAMES = JsonReader.Options.of("k", "x", "y");

    public static AnimatablePathValue parseKeyframes(JsonReader jsonReader, LottieComposition lottieComposition) throws IOException {
        List arrayList = new ArrayList();
        // An array means animated keyframes; any other token is treated as one static point.
        if (jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                arrayList.add(PathKeyframeParser.parse(jsonReader, lottieComposition));
            }
            jsonReader.endArray();
            // End frames are linked only after the whole array has been read, so every keyframe in
            // the list is present when linking runs.
            KeyframeLinker.linkEndFrames(arrayList);
        } else {
            // A static value becomes a single keyframe holding the point, parsed with the screen
            // dp scale.
            arrayList.add(new Keyframe(PathParser.INSTANCE.parse(jsonReader, Utils.dpScale())));
        }
        return new AnimatablePathValue(arrayList);
    }

    public static AnimatableValue parseAnimatableValue(JsonReader jsonReader, LottieComposition lottieComposition) throws IOException {
        jsonReader.beginObject();
        AnimatablePathValue pathValue = null;
        AnimatableFloatValue xValue = null;
        AnimatableFloatValue yValue = null;
        boolean hasExpression = false;
        // Each loop pass handles one name. An unmatched name makes selectName return a non-listed
        // index, so the name and its value must both be skipped by hand.
        while (jsonReader.peek() != JsonReader.Token.END_OBJECT) {
            int nameIndex = jsonReader.selectName(JSON_NAMES);
            if (nameIndex != 0) {
                if (nameIndex != 1) {
                    if (nameIndex != 2) {
                        jsonReader.skipName();
                        jsonReader.skipValue();
                    } else if (jsonReader.peek() != JsonReader.Token.STRING) {
                        yValue = AnimatableValueParser.parseFloat(jsonReader, lottieComposition);
                    } else {
                        // A string value here is an expression, which is skipped.
                        jsonReader.skipValue();
                        hasExpression = true;
                    }
                } else if (jsonReader.peek() != JsonReader.Token.STRING) {
                    xValue = AnimatableValueParser.parseFloat(jsonReader, lottieComposition);
                } else {
                    jsonReader.skipValue();
                    hasExpression = true;
                }
            } else {
                pathValue = parseKeyframes(jsonReader, lottieComposition);
            }
        }
        jsonReader.endObject();
        // Only one warning is added per object, however many expressions were skipped.
        if (hasExpression) {
            lottieComposition.addWarning("Lottie doesn't support expressions.");
        }
        // "k" takes priority over "x"/"y" when both are present. If none of them was readable, the
        // split value is built with two nulls.
        return pathValue != null ? pathValue : new AnimatableSplitDimensionPathValue(xValue, yValue);
    }
}
