/*
 * Something that can report whether it is running and be shut down.
 */
package unnamed;

public interface Shutdownable {

    public interface ResultListener {
        void onResult(boolean z);
    }

    boolean isRunning();

    void shutdown();
}
