/*
 * File mapper that returns the file it is given, with one shared instance; a null file fails the
 * parameter check.
 */
package unnamed;

import java.io.File;

public final class IdentityFileMapper implements FileMapper {
    public static final IdentityFileMapper instance = new IdentityFileMapper();

    @Override
    public File map(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        return file;
    }
}
