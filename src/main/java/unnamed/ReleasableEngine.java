package unnamed;

/** An ads engine whose reference is let go of with release (EngineHolder). */
public interface ReleasableEngine {
    void release();
}
