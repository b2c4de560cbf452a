package unnamed;

import java.io.IOException;

/**
 * Accepts either an array or bare numbers, reads two values and skips any extras.
 */
public class ScaledPointParser implements ValueParser {
    public static final ScaledPointParser INSTANCE = new ScaledPointParser();

    @Override
    public ScaledPoint parse(JsonReader jsonReader, float scale) throws IOException {
        boolean z = jsonReader.x() == JsonReader.Token.BEGIN_ARRAY;
        if (z) {
            jsonReader.d();
        }
        float m = (float) jsonReader.p();
        float m2 = (float) jsonReader.p();
        while (jsonReader.m()) {
            jsonReader.I();
        }
        if (z) {
            jsonReader.k();
        }
        // Values are percentages scaled by the factor. For example, [50, 200] with scale 2 gives
        // (1.0, 4.0).
        return new ScaledPoint((m / 100.0f) * scale, (m2 / 100.0f) * scale);
    }
}
