/*
 * Copies an upstream source into a temp file on demand, and serves reads from either the live
 * source or that file. getOrCreateCacheFile drains upstream into the file once, then drops
 * upstream and the directory provider; later getSource calls reopen the file. Every public member
 * is synchronized, and all except close fail with "closed" once close has run, which also deletes
 * the file.
 */
package unnamed

import java.io.File
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.buffer
import okhttp3.internal.closeQuietly

class DiskCacheBody(
        private var upstream: BufferedSource?,
        private var cacheDirectoryProvider: (() -> File)?,
        override val callback: BaseAction?,
) : CacheBody(null) {
    private var closed = false

    private var path: Path? = null // cache file path

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }

    @Synchronized
    override fun close() {
        closed = true
        upstream?.closeQuietly()
        path?.let { fileSystem.delete(it) }
    }

    @Synchronized
    override fun getOrCreateCacheFile(): Path {
        checkNotClosed()
        path?.let { return it }

        val tempPath = createTempFile()
        try {
            // If the write fails, the partial temp file is deleted and the error rethrown, with
            // path still unset.
            fileSystem.sink(tempPath, false)
                    .buffer()
                    .use { sink -> sink.writeAll(upstream!!) }
        } catch (e: Exception) {
            fileSystem.delete(tempPath)
            throw e
        }

        upstream?.closeQuietly()
        upstream = null
        path = tempPath
        cacheDirectoryProvider = null
        return tempPath
    }

    @Synchronized
    override fun getCacheFileOrNull(): Path? {
        checkNotClosed()
        return path
    }

    @Synchronized
    override fun getSource(): BufferedSource {
        checkNotClosed()
        val u = upstream
        if (u != null) return u
        // Upstream is cleared only after path is set, so when upstream is null here the file
        // normally exists.
        val temp = fileSystem.source(path!!).buffer()
        upstream = temp
        return temp
    }

    private fun createTempFile(): Path {
        val dir = cacheDirectoryProvider!!()
        check(dir.isDirectory) { "cacheDirectory must be a directory." }
        return File.createTempFile("tmp", null, dir).toOkioPath()
    }

    val fileSystem: FileSystem
        get() = FileSystem.SYSTEM
}
