package pdb.app.profilebase.shareV2

import java.io.File

/**
 * Creates the cache directory, including any missing parent directories.
 *
 * @param cachePath The directory to create.
 * @return True if the directory was created, false otherwise (also when it already existed).
 */
fun ShareToSheetCacheDirCreator(cachePath: File): Boolean {
    // mkdirs returns false both when the directory already exists and when creation fails, so
    // callers cannot tell these cases apart from the result.
    return cachePath.mkdirs()
}
