package unnamed;

/** A session that a request runs in or that a load gives. */
public interface Session extends RequestSpec {
}
