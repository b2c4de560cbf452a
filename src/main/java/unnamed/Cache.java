package unnamed;

/** A cache that a {@link CacheModule} makes. */
public interface Cache {
}
