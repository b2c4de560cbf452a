/*
 * Keeps, for each Crashlytics session, the App Quality Sessions id as an empty marker file named
 * aqs. plus the id, inside that session's directory in FileStore. Each setter updates its
 * in-memory id and writes a marker that pairs currentSessionId with previousSessionId.
 * getSessionId answers from memory for the current session and from the newest marker file for any
 * other. The synchronized methods share this object's lock, so the two fields change together.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class SessionIdStore {
    public static final FilenameFilter sessionFileFilter = (file, str) -> {
        return SessionIdStore.acceptAll(file, str);
    };
    public static final Comparator newestFirst = (Comparator<File>) (file, file2) -> {
        return SessionIdStore.compareNewestFirst(file, file2);
    };
    public String currentSessionId = null;
    public String previousSessionId = null;
    public final FileStore fileStore;

    public SessionIdStore(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public static boolean acceptAll(File dir, String name) {
        return name.startsWith("aqs.");
    }

    public static int compareNewestFirst(File file, File file2) {
        return Long.compare(file2.lastModified(), file.lastModified());
    }

    public static void persistSessionId(FileStore fileStore, String sessionId, String appQualitySessionId) {
        // Nothing is written until both ids are known, so the first setter call on its own leaves
        // no file.
        if (sessionId == null || appQualitySessionId == null) {
            return;
        }
        try {
            // An existing file with the same name is left as it is; createNewFile then just
            // returns false.
            fileStore.getSessionFile(sessionId, "aqs." + appQualitySessionId).createNewFile();
        } catch (IOException e) {
            com.google.firebase.crashlytics.internal.Logger.getLogger().w("Failed to persist App Quality Sessions session id.", e);
        }
    }

    public static String readSessionId(FileStore fileStore, String sessionId) {
        List listR = fileStore.getSessionFiles(sessionId, sessionFileFilter);
        if (listR.isEmpty()) {
            com.google.firebase.crashlytics.internal.Logger.getLogger().w("Unable to read App Quality Sessions session id.");
            return null;
        }
        // Collections.min under the newest-first comparator picks the file modified last, and
        // substring(4) drops the aqs. prefix, e.g. aqs.5f2c gives 5f2c.
        return ((File) Collections.min(listR, newestFirst)).getName().substring(4);
    }

    public synchronized String getSessionId(String sessionId) {
        return Objects.equals(this.currentSessionId, sessionId) ? this.previousSessionId : readSessionId(this.fileStore, sessionId);
    }

    public synchronized void setPreviousSessionId(String str) {
        if (!Objects.equals(this.previousSessionId, str)) {
            persistSessionId(this.fileStore, this.currentSessionId, str);
            this.previousSessionId = str;
        }
    }

    public synchronized void setCurrentSessionId(String str) {
        if (!Objects.equals(this.currentSessionId, str)) {
            persistSessionId(this.fileStore, str, this.previousSessionId);
            this.currentSessionId = str;
        }
    }
}
