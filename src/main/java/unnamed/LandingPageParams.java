package unnamed;

/** The parameters of a landing page, bound into its {@link Subcomponent}. */
public interface LandingPageParams {
}
