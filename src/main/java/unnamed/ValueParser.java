package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Lottie's ValueParser (package-private in Lottie): reads a value from Lottie's JSON reader at a scale. */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
