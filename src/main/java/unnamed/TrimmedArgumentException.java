/*
 * Each time the stack trace is filled in, it is rebuilt without the frames whose class name
 * exactly matches the checks class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link IllegalArgumentException} whose stack trace leaves out the frames of the
 * validator class.
 */
public class TrimmedArgumentException extends IllegalArgumentException {
  public static final String Validator = Checks.class.getName();
  public TrimmedArgumentException(String message) {
    super(message);
  }
  @Override
  public synchronized Throwable fillInStackTrace() {
    // The full trace must be captured first so it can be read back and filtered.
    super.fillInStackTrace();
    StackTraceElement[] oldStack = getStackTrace();
    List<StackTraceElement> newStack = new ArrayList<>();
    for (StackTraceElement oldElt : oldStack) {
      String className = oldElt.getClassName();
      // This is an exact name match, so nested or inner classes of the checks class keep their
      // frames.
      if (!className.equals(Validator)) {
        newStack.add(oldElt);
      }
    }
    setStackTrace(newStack.toArray(new StackTraceElement[0]));
    return this;
  }
}
