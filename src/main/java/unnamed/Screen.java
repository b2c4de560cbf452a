package unnamed;

/** A screen that takes named events with their parameters, and keyed payloads. */
public interface Screen {
    void dispatchEvent(String name, java.util.Map params);

    void handle(String key, Payload payload);

    /** The screen's video view, null while it has none. */
    android.view.View getVideoView();

    void cleanup();

    void stop();

    void onPause();
}
