/*
 * Declares one method that builds a Handle from a Request2.
 */
package unnamed;

public interface Factory {
    Handle create(Request2 request);
}
