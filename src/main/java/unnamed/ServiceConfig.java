package unnamed;

/** The config ServiceImpl runs with; it names no members. */
public interface ServiceConfig {
}
