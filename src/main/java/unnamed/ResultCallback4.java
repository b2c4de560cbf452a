/*
 * Single-method callback handed one result object of any type.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(Object result);
}
