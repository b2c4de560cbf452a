package unnamed;

/** The handler a ServicePair holds beside its ads service (only named there). */
public interface ServiceHandler {
}
