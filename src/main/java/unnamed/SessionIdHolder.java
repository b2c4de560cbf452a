package unnamed;

import android.media.metrics.LogSessionId;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.util.Objects;

/** A session identifier. */
public final class SessionIdHolder {

  static {
    // Loading the class creates a throwaway instance below API 31.
    if (Util.SDK_INT < 31) {
      new SessionIdHolder("");
    }
  }

  public final Object identity;
  public final String sessionId;
  public final LogSessionIdWrapper sessionIdHolder;

  /**
   * Creates an instance for API 31 and above.
   *
   * @param logSessionId The log session for which this instance will serve as a reference.
   */
  public SessionIdHolder(LogSessionId logSessionId, String sessionId) {
    this.sessionIdHolder = new LogSessionIdWrapper(logSessionId);
    this.sessionId = sessionId;
    // A fresh identity makes every instance equal only to itself.
    identity = new Object();
  }

  public SessionIdHolder(String sessionId) {
    // The string-only form is allowed only below API 31.
    Assertions.checkState(Util.SDK_INT < 31);
    this.sessionId = sessionId;
    sessionIdHolder = null;
    identity = new Object();
  }

  public final LogSessionId getSessionId() {
    LogSessionIdWrapper holder = sessionIdHolder;
    // Throws NullPointerException for instances built without a LogSessionId.
    holder.getClass();
    return holder.logSessionId;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SessionIdHolder)) {
      return false;
    }
    SessionIdHolder that = (SessionIdHolder) o;
    return Objects.equals(sessionId, that.sessionId)
        && Objects.equals(sessionIdHolder, that.sessionIdHolder)
        && Objects.equals(identity, that.identity);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(sessionId, sessionIdHolder, identity);
  }
}
