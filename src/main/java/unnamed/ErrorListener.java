/*
 * Single-method callback through which an implementer receives a reported Exception.
 */
package unnamed;

public interface ErrorListener {
    void onError(Exception e);
}
