package unnamed;

/** The swipe screen's component, parent of the landing page's {@link Subcomponent}. */
public interface SwipeComponent {
}
