package unnamed;

/** What an AdSignalListener's collected signals go to (only named there). */
public interface AdSignalTarget {
}
