package unnamed;

/**
 * ComputeCache's slots, one per class (kotlinx.serialization's ClassValueReferences, which it
 * keeps to its own package).
 */
public final class ClassValueCache extends ClassValue<SoftCache> {
    @Override
    protected SoftCache computeValue(Class<?> type) {
        return new SoftCache();
    }
}
