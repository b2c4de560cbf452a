package unnamed;

import android.graphics.PointF;

import java.io.IOException;

/**
 * Stateless, so the single shared instance can be reused.
 */
public class PointFParser implements ValueParser {
    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public PointF read(JsonReader jsonReader, float scale) throws IOException {
        // The scale is passed to the helper, which applies it to the coordinates it reads.
        return JsonParsingUtils.readPoint(jsonReader, scale);
    }
}
