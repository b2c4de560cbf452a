package unnamed;

/** Builds a {@link Subcomponent} of a {@link SwipeComponent} for the landing page's parameters. */
public interface SubcomponentBuilder {
    SubcomponentBuilder a(LandingPageParams landingPageParams);

    Subcomponent get();
}
