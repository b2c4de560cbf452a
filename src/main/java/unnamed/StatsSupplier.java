/*
 * Factory that builds a new StatsComponent on every get call from eight providers. Five providers
 * are called immediately and their results are cast to the expected types. The three time
 * providers are not called during get: each is passed through LazyProviders.lazy and then
 * LazyHandle.wrap.
 */
package unnamed;

public final class StatsSupplier implements ValueFactory {
    public final ValueProvider trackerSupplier;
    public final ValueProvider formatterSupplier;
    public final ValueProvider uploaderSupplier;
    public final ValueProvider queueSupplier;
    public final ValueProvider firstTimeSupplier;
    public final ValueProvider secondTimeSupplier;
    public final ValueProvider moduleSupplier;
    public final ValueProvider thirdTimeSupplier;

    /**
     * The providers are stored as given; the constructor does not check for null.
     */
    public StatsSupplier(ValueProvider trackerSupplier,
                         ValueProvider formatterSupplier,
                         ValueProvider uploaderSupplier,
                         ValueProvider queueSupplier,
                         ValueProvider firstTimeSupplier,
                         ValueProvider secondTimeSupplier,
                         ValueProvider moduleSupplier,
                         ValueProvider thirdTimeSupplier) {
        this.trackerSupplier = trackerSupplier;
        this.formatterSupplier = formatterSupplier;
        this.uploaderSupplier = uploaderSupplier;
        this.queueSupplier = queueSupplier;
        this.firstTimeSupplier = firstTimeSupplier;
        this.secondTimeSupplier = secondTimeSupplier;
        this.moduleSupplier = moduleSupplier;
        this.thirdTimeSupplier = thirdTimeSupplier;
    }

    @Override
    public StatsComponent get() {
        // The eager providers are called in argument order: tracker, formatter, uploader and
        // queue, then module after the lazy wrappers are made. A provider returning the wrong type
        // throws ClassCastException.
        return new StatsComponent((StatsTracker)this.trackerSupplier.get(),
                       (StatsFormatter)this.formatterSupplier.get(),
                       (StatsUploader)this.uploaderSupplier.get(),
                       (StatsQueue)this.queueSupplier.get(),
                       LazyHandle.wrap(LazyProviders.lazy(this.firstTimeSupplier)),
                       LazyHandle.wrap(LazyProviders.lazy(this.secondTimeSupplier)),
                       (StatsModule)this.moduleSupplier.get(),
                       LazyHandle.wrap(LazyProviders.lazy(this.thirdTimeSupplier)));
    }
}
