package unnamed;

import java.io.File;

/** Tells whether a file passes a check. */
public interface FileCheck {
    boolean check(File file);
}
