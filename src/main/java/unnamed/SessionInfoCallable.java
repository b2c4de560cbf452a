/*
 * Callable that creates a new session record one level below an optional parent, named after the
 * source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SessionInfoCallable implements Callable {
    public final ParentSession session;
    public final SessionSource source;

    public SessionInfoCallable(ParentSession session, SessionSource request) {
        this.session = session;
        this.source = request;
    }

    @Override
    public final Object call() throws SessionException {
        ParentSession parent = this.session;
        SessionSource request = this.source;
        // An invalid parent aborts with SessionException(-1); a null parent is allowed and means a
        // root.
        if (parent != null && !parent.isValid()) {
            throw new SessionException(-1);
        }
        // E.g. a parent at depth 2 gives 3, and no parent gives 1.
        int numPresession = (parent != null ? parent.getDepth() + 1 : 1);
        // The remaining counts and times start at fixed values with an empty list, so only depth
        // and name vary.
        return ParentSession.create(numPresession, 1, 0, 0L, 0L, request.getName(), new ArrayList<>());
    }
}
