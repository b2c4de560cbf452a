package unnamed;

/** Maps (for instance deobfuscates) a stack trace. */
public interface StackTraceMapper {
    StackTraceElement[] map(StackTraceElement[] trace);
}
