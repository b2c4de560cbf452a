package unnamed;

/** The parameters of a request. */
public interface RequestParams {
}
