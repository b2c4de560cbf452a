package unnamed;

/** The second setting an AdOptions holds (AdOptions only names it). */
public interface SecondarySetting {
}
