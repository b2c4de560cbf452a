/*
 * Provides an initialize entry point that does nothing when called.
 */
package unnamed;

public abstract class NoOpInitializer {
    public static void initialize() {
    }
}
