package unnamed;

/** The state an ad response was loaded in: whether the app was in the background. */
public final class AdLoadState {
    public boolean appBackgrounded;
}
