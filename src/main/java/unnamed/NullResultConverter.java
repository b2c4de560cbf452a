package unnamed;

public final class NullResultConverter implements Loader {

    // Ignores the request and completes with null.
    @Override
    public final Session load(Object obj) {
        // The cast still fails fast if obj is not a LoadRequest.
        LoadRequest request = (LoadRequest) obj;
        return FutureUtils.immediate(null);
    }
}
