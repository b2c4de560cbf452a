/*
 * Result callback that ignores the result. It logs a message, obtains the engine through
 * EngineHolder.takeEngine and releases it.
 */
package unnamed;

public final class ReleaseEngineOnResult implements ResultCallback4 {
    public final EngineHolder engine;

    public ReleaseEngineOnResult(EngineHolder engineHolder) {
        this.engine = engineHolder;
    }

    @Override
    public final void onResult(Object result) {
        com.google.android.gms.ads.internal.util.zze.zza("Releasing engine reference.");
        EngineHolder.takeEngine(this.engine).release();
    }
}
