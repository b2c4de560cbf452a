package unnamed;

/** The landing page's subcomponent: its parent component and the parameters bound into it. */
public final class SubcomponentImpl implements Subcomponent {
    public final SwipeComponent parent;
    public final LandingPageParams params;

    /** The marker argument is not stored. */
    public SubcomponentImpl(SwipeComponent parent, LandingPageParams params, AccessMarker marker) {
        this.parent = parent;
        this.params = params;
    }
}
