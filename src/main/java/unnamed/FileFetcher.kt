/*
 * Lets Coil load image data straight from a local File: the factory wraps each requested File in a
 * fetcher, and fetch hands Coil an okio-path source marked as read from disk.
 */
package unnamed

import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import java.io.File
import okio.Path.Companion.toOkioPath

/**
 * A [Fetcher] that loads a [File] from disk.
 */
class FileFetcher(private val file: File) : Fetcher {
    override suspend fun fetch(): SourceResult {
        // The MIME type is looked up from the file extension alone, so an unknown or empty
        // extension gives a null mimeType.
        return SourceResult(
            source = ImageSource(file.toOkioPath()),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            dataSource = DataSource.DISK,
        )
    }

    class FileFetcherFactory : Fetcher.Factory<File> {
        override fun create(data: File, options: Options, imageLoader: ImageLoader): Fetcher {
            return FileFetcher(data)
        }
    }
}
