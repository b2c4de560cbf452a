/*
 * Copies a Throwable and its chain of causes into plain snapshots, passing each stack trace
 * through a StackTraceMapper. fromThrowable pushes the chain onto a stack and then pops it, so the
 * deepest cause is built first. Each outer snapshot then links to the one built before it, which
 * keeps the original nesting.
 */
package unnamed;

import java.util.Stack;

public class ThrowableSnapshot {
    public final String className;
    public final ThrowableSnapshot cause;
    public final String message;
    public final StackTraceElement[] stackTrace;

    public ThrowableSnapshot(String message, String className, StackTraceElement[] stackTrace,
            ThrowableSnapshot cause) {
        this.message = message;
        this.className = className;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }

    public static ThrowableSnapshot fromThrowable(Throwable throwable, StackTraceMapper mapper) {
        Stack stack = new Stack();
        while (throwable != null) {
            stack.push(throwable);
            throwable = throwable.getCause();
        }
        ThrowableSnapshot deobfuscatedThrowableInfo = null;
        while (!stack.isEmpty()) {
            Throwable current = (Throwable) stack.pop();
            deobfuscatedThrowableInfo = new ThrowableSnapshot(current.getLocalizedMessage(),
                    current.getClass().getName(), mapper.map(current.getStackTrace()), deobfuscatedThrowableInfo);
        }
        // A null input returns null; for A caused by B, the result is A's snapshot, its cause is
        // B's snapshot, and B's cause is null.
        return deobfuscatedThrowableInfo;
    }
}
