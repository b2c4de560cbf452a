package unnamed;

/** A part that has a state. */
public interface StateComponent {
}
