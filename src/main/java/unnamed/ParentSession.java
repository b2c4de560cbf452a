package unnamed;

import java.util.List;

/**
 * The session a flow is launched in: its number, status, error code, bytes done of the total, the
 * names it was requested for and their languages. A status of 0 (unknown), 5 (done), 6 (failed) or
 * 7 (cancelled) is final, and only then may a new session start after it.
 */
public final class ParentSession {
    public final int depth;
    public final int status;
    public final int errorCode;
    public final long bytesDone;
    public final long bytesTotal;
    public final List names;
    public final List languages;

    private ParentSession(int depth, int status, int errorCode, long bytesDone, long bytesTotal, List names, List languages) {
        this.depth = depth;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
        this.names = names;
        this.languages = languages;
    }

    public static ParentSession create(int depth, int status, int errorCode, long bytesDone, long bytesTotal, List names, List languages) {
        return new ParentSession(depth, status, errorCode, bytesDone, bytesTotal, names, languages);
    }

    public int getDepth() {
        return depth;
    }

    public boolean isValid() {
        return status == 0 || status == 5 || status == 6 || status == 7;
    }
}
