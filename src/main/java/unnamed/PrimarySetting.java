package unnamed;

/** The first setting an AdOptions holds (AdOptions only names it). */
public interface PrimarySetting {
}
