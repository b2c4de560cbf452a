package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Stateless, so the single shared instance can be reused.
 */
public class PointFParser implements ValueParser {
    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public PointF parse(JsonReader jsonReader, float scale) throws IOException {
        // The scale is passed to Lottie's point parser, which applies it to the coordinates it reads.
        return com.airbnb.lottie.parser.PointFParser.INSTANCE.parse(jsonReader, scale);
    }
}
