/*
 * Models a page summary (profile id, type, count, cover URLs, a context-dependent title and count
 * text) and classifies it as a PDB page by its type string. A single shared tracker records a
 * per-user boolean flag in the store from MmkvStore.
 */
package pdb.app.repo.user;

import android.content.Context;

import java.util.List;

import unnamed.MmkvStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public interface PdbPageInfo {
    String profileId();
    
    String type();
    
    int countInfo();
    
    List<String> coverUrls();
    
    String title(Context cxt);
    
    String countDesc();
    
    default boolean isPDBPage() { return PdbPageTypes.isPdbPageType(this); }
    
    
    abstract class PdbPageTypes {
        public static boolean isPdbPageType(PdbPageInfo info) {
            // Ignores case, so "PDBPAGE" also matches, and returns false when type() is null
            // because the constant side is never null.
            return StringsKt.equals(
                "pdbPage", info.type(), true
            );
        }
    }
    
    
    PdbPageTracker tracker = PdbPageTracker.instance;
    
    final class PdbPageTracker {
        
        /** 标记已看过创建 PDB Page 页面 */
        public final void markPageCreateSeen(String userID) {
            Intrinsics.checkNotNullParameter(userID, "userID");
            // Each user gets a separate key, e.g. userID "42" writes pdbPageCreateSeen_42; nothing
            // here ever writes false.
            MmkvStore.INSTANCE.getStore().putBoolean(
                "pdbPageCreateSeen_" + userID, true
            );
        }
        
        public static final PdbPageTracker instance = new PdbPageTracker();
    }// end of PdbPageTracker
}
