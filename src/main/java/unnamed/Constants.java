package unnamed;

/** The source of a request. */
public interface Constants {
}
