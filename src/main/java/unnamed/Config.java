package unnamed;

/** Settings a request or a screen runs with. */
public class Config {
    /** Whether a screen is cleaned up before it stops. */
    public boolean cleanupEnabled;
}
