package unnamed;

/** A landing page's subcomponent, which {@link SubcomponentBuilder} builds. */
public interface Subcomponent {
}
