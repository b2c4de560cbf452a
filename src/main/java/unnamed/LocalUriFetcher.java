/*
 * Glide fetcher that opens a local Uri through a ContentResolver using the subclass's openData,
 * keeps the opened object in data and hands it to the callback. cleanup later passes that object
 * to the subclass's close, so subclasses decide what is opened and how it is released.
 */
package unnamed;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher implements DataFetcher {
    public final ContentResolver contentResolver;
    public Object data;
    public final Uri uri;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public void cleanup() {
        // Nothing is closed when loading never succeeded; close failures are dropped.
        Object data = this.data;
        if (data != null) {
            try {
                close(data);
            } catch (IOException ignored) {
            }
        }
    }

    public abstract void close(Object obj) throws IOException;

    public abstract Object openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    /**
     * Opening happens synchronously inside loadData, so nothing is left to stop.
     */
    @Override
    public void cancel() {
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback dataCallback) {
        try {
            Object openData = openData(this.uri, this.contentResolver);
            this.data = openData;
            dataCallback.onDataReady(openData);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable("LocalUriFetcher", 3)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            dataCallback.onLoadFailed(e);
        }
    }
}
