package unnamed

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs files into zip archives (the shared log archive of DailyLogWriter). */
object ZipUtils {
    /**
     * Writes every file under [directory] into the zip [target], each entry named by its path
     * relative to [directory]. A missing directory gives an empty archive.
     */
    @JvmStatic
    fun zipDirectory(directory: File, target: File) {
        ZipOutputStream(target.outputStream().buffered()).use { zip ->
            if (!directory.exists()) return@use
            directory.walkTopDown().filter { it.isFile }.forEach { file ->
                zip.putNextEntry(ZipEntry(file.relativeTo(directory).invariantSeparatorsPath))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
}
