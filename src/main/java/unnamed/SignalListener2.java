/*
 * Callback that receives a BoxReader when a signal is delivered.
 */
package unnamed;

public interface SignalListener2 {
    void onSignal(BoxReader iBoxReader);
}
