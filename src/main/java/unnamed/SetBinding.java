package unnamed;

/** The binding a {@link SetProvider} makes of a set. */
public interface SetBinding {
}
