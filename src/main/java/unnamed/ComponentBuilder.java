/*
 * Dagger subcomponent builder: a() stores the landing page params and returns the builder for
 * chaining, and get() requires them before it builds a SubcomponentImpl around the swipe
 * component.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ComponentBuilder implements SubcomponentBuilder {
    public LandingPageParams params;
    public final SwipeComponent swipeComponent;

    @Override
    public final SubcomponentBuilder a(LandingPageParams landingPageParams) {
        this.params = landingPageParams;
        return this;
    }

    @Override
    public final Subcomponent get() {
        // Throws if a() was never called or was given null, so a() must run before get().
        Preconditions.checkBuilderRequirement(this.params, LandingPageParams.class);
        return new SubcomponentImpl(this.swipeComponent, this.params, null);
    }

    public ComponentBuilder(SwipeComponent swipeComponent, AccessMarker marker) {
        this.swipeComponent = swipeComponent;
    }
}
