/*
 * Chooses between two provided values using a config read from the first provider, which must be a
 * ConditionSource. The second and third providers must be a PrimaryFactory and a FallbackFactory,
 * or get throws ClassCastException. All three are queried on every call, whichever value is
 * returned.
 */
package unnamed;

public final class ConditionalSelector implements Provider7 {
    public final Provider6 first;
    public final Provider6 second;
    public final Provider6 third;

    public ConditionalSelector(Provider6 first, Provider6 second, Provider6 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Falls back to the third source when the config has no value.
    @Override
    public final Object get() {
        Config3 config = ((ConditionSource)this.first).getConfig();
        Object which = ((PrimaryFactory)this.second).get();
        ValueSource2 otherwise = ((FallbackFactory)this.third).get();
        return config.getValue() == null ? otherwise : which;
    }
}
