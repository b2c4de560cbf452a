/*
 * Opens a content URI as an AssetFileDescriptor through a ContentResolver and closes it again,
 * supplying the data type, open and close steps for LocalUriFetcher. openData does not return
 * null: a missing descriptor becomes a FileNotFoundException that names the URI.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorFetcher extends LocalUriFetcher {
    public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class getDataClass() {
        return AssetFileDescriptor.class;
    }

    /**
     * Casts and forwards to the typed overload, so a value that is not an AssetFileDescriptor
     * fails with ClassCastException.
     */
    @Override
    public void close(Object fileDescriptor) throws IOException {
        close((AssetFileDescriptor) fileDescriptor);
    }

    public void close(AssetFileDescriptor fileDescriptor) throws IOException {
        fileDescriptor.close();
    }

    @Override
    public AssetFileDescriptor openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "");
        if (openAssetFileDescriptor != null) {
            return openAssetFileDescriptor;
        }
        StringBuilder sb = new StringBuilder("FileDescriptor is null for: ");
        sb.append(uri);
        throw new FileNotFoundException(sb.toString());
    }
}
