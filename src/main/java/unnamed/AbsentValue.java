/*
 * Singleton empty case: flatMap ignores the mapper and returns itself, and getOrElse always
 * returns the given default.
 */
package unnamed;

/** A {@link MaybeValue} that holds nothing. */
public final class AbsentValue extends MaybeValue {
    public static final AbsentValue INSTANCE = new AbsentValue();

    @Override
    public MaybeValue flatMap(Mapper mapper) {
        return this;
    }

    @Override
    public Object getOrElse(Object defaultValue) {
        return defaultValue;
    }
}
