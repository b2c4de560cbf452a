/*
 * Loader that returns the session given at construction only when the response is a Screen with a
 * video view. Otherwise it fails with LoadException, using code 1 and the same message.
 */
package unnamed;

public final class VideoViewExtractor implements Loader {
    public final Session videoView;

    public VideoViewExtractor(Session videoView) {
        this.videoView = videoView;
    }

    @Override
    public final Session load(Object response) throws LoadException {
        if (response != null) {
            // A non-null response that is not a Screen throws ClassCastException, not
            // LoadException.
            Screen screen = (Screen) response;
            if (screen.getVideoView() != null) {
                return this.videoView;
            }
            throw new LoadException(1, "Retrieve video view in html5 ad response failed.");
        }
        throw new LoadException(1, "Retrieve video view in html5 ad response failed.");
    }
}
