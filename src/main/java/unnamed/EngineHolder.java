package unnamed;

/** Holds the ads engine that ReleaseEngineOnResult releases once a result is in. */
public final class EngineHolder {
    private final ReleasableEngine engine;

    public EngineHolder(ReleasableEngine engine) {
        this.engine = engine;
    }

    public static ReleasableEngine takeEngine(EngineHolder holder) {
        return holder.engine;
    }
}
