/*
 * Holds a value that is present: flatMap hands it to the mapper and returns the mapper's own
 * MaybeValue, and getOrElse ignores its default.
 */
package unnamed;

/** A {@link MaybeValue} that holds a value. */
public final class PresentValue extends MaybeValue {
    public final Object value;

    public PresentValue(Object value) {
        this.value = value;
    }

    @Override
    public MaybeValue flatMap(Mapper mapper) {
        return (MaybeValue) mapper.apply(value);
    }

    @Override
    public Object getOrElse(Object defaultValue) {
        return value;
    }
}
