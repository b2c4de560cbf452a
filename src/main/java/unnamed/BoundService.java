package unnamed;

/** The service an {@link AppModule} binds. */
public interface BoundService {
}
