package unnamed;

/** A filter. */
public interface BaseFilter {
}
