package unnamed;

/** The log that Diagnostics writes to; it names no members. */
public interface DiagnosticsLog {
}
