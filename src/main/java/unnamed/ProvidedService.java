package unnamed;

/** The service a {@link ServiceModule} provides. */
public interface ProvidedService {
}
