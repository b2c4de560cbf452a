/*
 * Callback interface for named events with data from a source, plus start, stop, pause, resume and
 * destroy notifications.
 */
package unnamed;

public interface SessionEventListener {
    void onEvent(EventSource source, String eventType, String eventData);
    void onStart();
    void onStop();
    void onPause();
    void onResume();
    void onDestroy();
}
