/*
 * Single-method contract for objects that release their own resources through dispose.
 */
package unnamed;

public interface DisposableObject {
    void dispose();
}
