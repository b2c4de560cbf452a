/*
 * Abstract base with one method that accepts any object; subclasses decide how to handle it.
 */
package unnamed;

public abstract class ValueConsumer {
    public abstract void accept(Object value);
}
