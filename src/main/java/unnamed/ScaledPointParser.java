/*
 * Parses a Lottie scale value, given either as a bare pair of numbers or as an array, into a
 * ScaleXY by treating the numbers as percentages and multiplying them by scale.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;

import java.io.IOException;

public class ScaledPointParser implements ValueParser {
    public static final ScaledPointParser INSTANCE = new ScaledPointParser();

    @Override
    public ScaleXY parse(JsonReader jsonReader, float scale) throws IOException {
        boolean z = jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (z) {
            jsonReader.beginArray();
        }
        float m = (float) jsonReader.nextDouble();
        float m2 = (float) jsonReader.nextDouble();
        // Any components after the first two are skipped, so endArray finds the array's close.
        while (jsonReader.hasNext()) {
            jsonReader.skipValue();
        }
        if (z) {
            jsonReader.endArray();
        }
        // For example, [50, 200] with scale 1 gives ScaleXY(0.5, 2.0).
        return new ScaleXY((m / 100.0f) * scale, (m2 / 100.0f) * scale);
    }
}
