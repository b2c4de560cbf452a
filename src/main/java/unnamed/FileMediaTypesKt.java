/*
 * Maps a file's extension to a MIME type through Android's MimeTypeMap and turns that type into an
 * OkHttp MediaType.
 */
package unnamed;

import kotlin.io.FilesKt;

import android.webkit.MimeTypeMap;

import java.io.File;

import okhttp3.MediaType;

public abstract class FileMediaTypesKt {
    public static final MediaType getMediaType(File file) {
        Intrinsics.checkNotNull(file, "<this>");
        return MediaType.Companion.get(FileMediaTypesKt.getMimeType(file));
    }

    public static final String getMimeType(File file) {
        Intrinsics.checkNotNull(file, "<this>");
        String extension = FilesKt.getExtension(file);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An extension the map does not know, or a file with no extension, falls back to
        // application/octet-stream, so this method never returns null.
        return mimeType == null ? "application/octet-stream" : mimeType;
    }
}
