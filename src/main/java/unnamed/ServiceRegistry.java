package unnamed;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

/**
 * The event side of a list of media sources (media3's MediaSourceList, which keeps its listener
 * to itself): the listener that its children's load events reach, which from hands out.
 */
public final class ServiceRegistry {
    private final MediaSourceEventListener listener;

    public ServiceRegistry(MediaSourceEventListener listener) {
        this.listener = listener;
    }

    public static MediaSourceEventListener from(ServiceRegistry registry) {
        return registry.listener;
    }
}
