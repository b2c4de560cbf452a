/*
 * Subtype of Structure that declares no members of its own.
 */
package unnamed;

public interface ValueObserver extends Structure {
}
