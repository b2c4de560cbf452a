package unnamed;

/** A query. */
public interface Query {
}
