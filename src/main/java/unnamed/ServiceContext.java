package unnamed;

/** The context a ServicePair is made with and doesn't keep (only named there). */
public interface ServiceContext {
}
