/*
 * Media parse error for empty content, built from a message with fixed values for the other
 * superclass arguments.
 */
package unnamed;

public final class EmptyContentException extends MediaParseException {
    public EmptyContentException(String str) {
        super(str, null, false, 1);
    }
}
