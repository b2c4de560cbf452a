/*
 * Wraps a File, with optional directory and name, passing all three unchanged to FileBase.
 */
package unnamed

import java.io.File

class FileBackedResource(
    file: File,
    directory: File? = null,
    name: String? = null,
) : FileBase(
    file,
    directory,
    name,
)
