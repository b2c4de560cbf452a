package unnamed;

import java.io.IOException;

/** Encodes one value: a string ({@code b}) or a boolean ({@code c}). */
public interface ValueEncoder {
    ValueEncoder b(String value) throws IOException;

    ValueEncoder c(boolean value) throws IOException;
}
