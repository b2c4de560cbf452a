package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Closes what was opened only to be created. */
public abstract class CloseHelpers {
    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }
}
