/*
 * Reads a Lottie layer's "ef" array and extracts a single BlurEffect from it. parseEffects walks
 * the names of the enclosing object and calls parseEffect on each element of "ef", and parseEffect
 * reads "ty" and "v" from one effect object. When several entries yield a blur, the last one wins.
 * Any other name is skipped together with its value.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.BlurEffect;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public abstract class EffectParser {
    public static final JsonReader.Options EFFECT_NAMES = JsonReader.Options.of("ef");
    public static final JsonReader.Options TY_V = JsonReader.Options.of("ty", "v");

    public static BlurEffect parseEffect(JsonReader reader, LottieComposition composition) throws IOException {
        reader.beginObject();
        BlurEffect effect = null;
        boolean isKnown = false;
        while (reader.hasNext()) {
            int type = reader.selectName(TY_V);
            if (type != 0) {
                if (type != 1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (isKnown) {
                    effect = new BlurEffect(AnimatableValueParser.parseFloat(reader, composition));
                } else {
                    reader.skipValue();
                }
            } else {
                // A type of 0 is the only one that lets "v" be parsed as the blur amount.
                isKnown = reader.nextInt() == 0;
            }
        }
        reader.endObject();
        return effect;
    }

    public static BlurEffect parseEffects(JsonReader reader, LottieComposition composition) throws IOException {
        BlurEffect effect = null;
        while (reader.hasNext()) {
            if (reader.selectName(EFFECT_NAMES) != 0) {
                reader.skipName();
                reader.skipValue();
            } else {
                reader.beginArray();
                while (reader.hasNext()) {
                    BlurEffect foundEffect = parseEffect(reader, composition);
                    if (foundEffect != null) {
                        effect = foundEffect;
                    }
                }
                reader.endArray();
            }
        }
        return effect;
    }
}
