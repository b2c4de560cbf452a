/*
 * Holds the eight parts of a stats component as final fields. The constructor sets them once, and
 * they never change; the class has no behaviour of its own.
 */
package unnamed;

/** A stats component built by {@link StatsSupplier}: its tracker, formatter, uploader, queue, module and three lazy times. */
public final class StatsComponent {
    public final StatsTracker tracker;
    public final StatsFormatter formatter;
    public final StatsUploader uploader;
    public final StatsQueue queue;
    public final LazyHandle firstTime;
    public final LazyHandle secondTime;
    public final StatsModule module;
    public final LazyHandle thirdTime;

    /**
     * Each argument is stored by position. The three LazyHandle parameters share one type, so
     * passing them in the wrong order still compiles.
     */
    public StatsComponent(StatsTracker tracker, StatsFormatter formatter, StatsUploader uploader, StatsQueue queue,
                          LazyHandle firstTime, LazyHandle secondTime, StatsModule module, LazyHandle thirdTime) {
        this.tracker = tracker;
        this.formatter = formatter;
        this.uploader = uploader;
        this.queue = queue;
        this.firstTime = firstTime;
        this.secondTime = secondTime;
        this.module = module;
        this.thirdTime = thirdTime;
    }
}
