/*
 * Per-call session holder that pairs a CallSessionState, built from the given config and enabled
 * flag, with a list of entries, a finished flag, a count and a lock object; callers can
 * synchronize on the object that have() returns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallSession implements CallSessionSource {
    public final CallSessionState session;
    public final List entries;
    public final Object lock;
    public boolean finished;
    public int count;

    public CallSession(SessionConfig config, boolean enabled) {
        this.session = new CallSessionState(config, enabled);
        this.entries = new ArrayList();
        this.lock = new Object();
    }

    /**
     * The same list instance is cleared rather than replaced, so any reference to entries held
     * elsewhere sees it empty after a reset.
     */
    public final void reset(int count) {
        this.count = count;
        this.finished = false;
        this.entries.clear();
    }

    @Override
    public final SessionStatus getStatus() {
        return this.session.status();
    }

    @Override
    public final Object have() {
        return this.lock;
    }
}
