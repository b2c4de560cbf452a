package unnamed;

/** A type marker. */
public interface ExtraTypeBase {
}
