package unnamed;

import java.io.IOException;

/** A function that may fail with an IOException. */
public interface ThrowingFunction {
    Object apply(Object input) throws IOException;
}
