package unnamed

import java.io.File

/** A file, with the directory it sits in and the name it goes by. */
open class FileBase(
    val file: File,
    val directory: File? = null,
    val name: String? = null,
)
