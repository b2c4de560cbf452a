// Stand-in for the ads initializer of the Play services ads SDK's internals (not served by any
// registry), which unnamed.AdsInitCallable makes and starts: it holds the callable it was made from,
// and start() starts nothing, as no ads SDK is served and no ad loads.
package unnamed;

public final class AdsInitializer {
    private final AdsInitCallable source;

    public AdsInitializer(AdsInitCallable source) {
        this.source = source;
    }

    public void start() {
    }
}
