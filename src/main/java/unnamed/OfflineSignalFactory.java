package unnamed;

/** The offline signal store that hands its database to an OfflineSignalDatabaseCallback (only named there). */
public interface OfflineSignalFactory {
}
