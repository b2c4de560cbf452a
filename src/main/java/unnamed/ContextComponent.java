package unnamed;

/** A component made from an application context. */
public interface ContextComponent {
}
