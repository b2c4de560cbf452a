package unnamed;

/** A component with its settings detail, which PairCombiner makes for ComponentImpl's view models. */
public final class ServiceBundle {
    public final FirstPart component;
    public final SecondPart detail;

    public ServiceBundle(FirstPart component, SecondPart detail) {
        this.component = component;
        this.detail = detail;
    }
}
