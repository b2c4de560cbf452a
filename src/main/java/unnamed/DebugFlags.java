package unnamed;

import java.util.function.Supplier;

/** Whether debug checks run: the system property {@code pdb.debugChecks}. */
public abstract class DebugFlags {
    public static final Supplier<Boolean> ENABLED = () -> Boolean.getBoolean("pdb.debugChecks");
}
