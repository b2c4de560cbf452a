package unnamed;

/** Maps (for instance deobfuscates) a stack trace. */
public interface StackTraceMapper3 {
    StackTraceElement[] map(StackTraceElement[] trace);
}
