/*
 * Declares no members of its own; it only extends IMarker.
 */
package unnamed;

public interface ExtendedMarker extends IMarker {
}
