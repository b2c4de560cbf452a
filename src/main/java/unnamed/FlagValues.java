package unnamed;

/** The seven switches that {@link FeatureFlags} reads. */
public interface FlagValues {
    boolean featureA();

    boolean featureB();

    boolean featureC();

    boolean featureD();

    boolean featureE();

    boolean featureF();

    boolean featureG();
}
