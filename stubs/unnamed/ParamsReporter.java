// Stand-in for the CSI reporter of the Play services ads SDK's internals (not served by any
// registry), which unnamed.ParamsBuilder starts from: its base parameters, the sender of its
// pings and the executor they go out on.
package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ParamsReporter {
    private final Map baseParams;
    private final ParamsSender sender;
    private final Executor executor;

    public ParamsReporter(Map baseParams, ParamsSender sender, Executor executor) {
        this.baseParams = baseParams;
        this.sender = sender;
        this.executor = executor;
    }

    public static Map getBaseParams(ParamsReporter reporter) {
        return reporter.baseParams;
    }

    public static ParamsSender getSender(ParamsReporter reporter) {
        return reporter.sender;
    }

    public static Executor getExecutor(ParamsReporter reporter) {
        return reporter.executor;
    }
}
