/*
 * IOException that wraps an unexpected cause. Example: IllegalStateException("bad") gives
 * "Unexpected IllegalStateException: bad"; a cause without a message gives only the class name.
 */
package unnamed;

import java.io.IOException;

public final class UnexpectedIOException extends IOException {
  public UnexpectedIOException(Throwable cause) {
    super(
        "Unexpected "
            + cause.getClass().getSimpleName()
            + (cause.getMessage() != null ? ": " + cause.getMessage() : ""),
        cause);
  }
}
