package unnamed;

/** An ad load's response, with the state it was loaded in. */
public final class AdResponse {
    private final AdLoadState loadState = new AdLoadState();

    public AdLoadState getLoadState() {
        return loadState;
    }
}
