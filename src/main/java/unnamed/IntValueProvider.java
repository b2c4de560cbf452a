/*
 * Value source that, on each get, looks up its fixed int in IntValueRegistry and returns whatever
 * that lookup gives.
 */
package unnamed;

public final class IntValueProvider implements ValueSource {
    public final int value;

    public IntValueProvider(int value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return IntValueRegistry.lookup(value);
    }
}
