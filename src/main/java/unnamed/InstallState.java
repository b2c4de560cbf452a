package unnamed;

/** The state of an install. */
public interface InstallState {
}
