package unnamed;

import android.net.Uri;

/**
 * Action that carries a URI.
 */
public final class UriAction extends BaseAction {
    /**
     * Set once in the constructor; may be null, since nothing checks it.
     */
    public final Uri uri;

    /**
     * @param uri the uri
     */
    public UriAction(Uri uri) {
        this.uri = uri;
    }

    /**
     * @return the uri
     */
    public final Uri getUri() {
        return uri;
    }
}
