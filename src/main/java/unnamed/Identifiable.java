/*
 * Declares one method that returns an object's string id.
 */
package unnamed;

public interface Identifiable {
    String getId();
}
