/*
 * Holds one string reference fixed at construction; toString returns it unchanged, null included.
 */
package unnamed;

/** A string value. */
public final class StringData {
    public final String value;

    public StringData(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
