package unnamed;

/** One entry of a signal list. */
public interface SignalEntry {
}
