package pdb.app.profilebase.shareV2

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.MmkvStore.INSTANCE as MmkvStore

// Deletes share background and sticker images older than a week, then records when this ran.
private suspend fun clearShareTimestamp() {
    withContext(Dispatchers.IO) {
        File(AppContext.get().cacheDir, "share").let {
            for (f in it.walkTopDown()) {
                // 604800000 ms is seven days (7 × 24 × 3600 × 1000); only files ending "_bg" or
                // "_sticker" are removed, so other cached share files survive.
                if (f.lastModified() < java.lang.System.currentTimeMillis() - 604800000 && (f.name.endsWith("_bg") || f.name.endsWith("_sticker"))) {
                    f.delete()
                }
            }
        }
    }
    // Written after the IO block finishes, even if some deletes failed, since delete() results are
    // ignored.
    MmkvStore.putLong("LastClearShareTime", java.lang.System.currentTimeMillis())
}
