/*
 * File helpers on an okio FileSystem: one creates an empty file only when absent, the other
 * empties a directory tree. Checked IOExceptions come out of deleteRecursively undeclared, through
 * sneakyThrow.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okio.FileSystem;
import okio.Path;

public abstract class FileSystemUtils {
    public static final void createFileIfMissing(FileSystem fileSystem, Path file) throws IOException {
        if(!fileSystem.exists(file)) {
            // Opening a sink creates the file and closing it right away leaves it empty. An
            // existing file is not opened, so it is never truncated.
            CloseHelpers.close(fileSystem.sink(file));
        }
    }

    public static final void deleteRecursively(FileSystem fileSystem, Path directory) {
        try {
            List children;
            try {
                children = fileSystem.list(directory);
            }
            catch(FileNotFoundException ignored) {
                return;
            }

            Iterator iterator = children.iterator();
            IOException firstException = null;
            while(iterator.hasNext()) {
                Object child = iterator.next();
                try {
                    if(fileSystem.metadata(((Path)child)).isDirectory()) {
                        FileSystemUtils.deleteRecursively(fileSystem, ((Path)child));
                    }

                    // A subdirectory is emptied by the recursive call first, then deleted here.
                    // The top-level directory itself is never deleted, only its contents.
                    fileSystem.delete(((Path)child));
                }
                catch(IOException e) {
                    if(firstException == null) {
                        firstException = e;
                    }
                }
            }

            if(firstException != null) {
                throw firstException;
            }
        }
        catch(Throwable throwable) {
            // Rethrows any throwable, checked or not, unchanged, without a throws clause.
            throw FileSystemUtils.<RuntimeException>sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
