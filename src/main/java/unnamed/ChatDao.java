/*
 * Contract for loading, inserting, deleting and updating records, where every method takes a
 * CoroutineContinuation as its last argument and returns Object. DefaultImpls fills in default
 * arguments for selectCidsBySyncNeeded and then calls the interface method.
 */
package unnamed;

import io.getstream.chat.android.models.SyncStatus;

import java.util.Date;
import java.util.List;

public interface ChatDao {
  public abstract Object loadFirst(CoroutineContinuation paramCoroutineContinuation);

  public abstract Object loadById(String paramString, CoroutineContinuation paramCoroutineContinuation);

  public abstract Object insertAll(List paramList, CoroutineContinuation paramCoroutineContinuation);

  public abstract Object deleteAll(List paramList, CoroutineContinuation paramCoroutineContinuation);

  public abstract Object updateTimestamp(String paramString, boolean paramBoolean, Date paramDate, CoroutineContinuation paramCoroutineContinuation);

  public abstract Object selectCidsBySyncNeeded(SyncStatus paramSyncStatus, int paramInt, CoroutineContinuation paramCoroutineContinuation);

  public abstract Object deleteById(String paramString, CoroutineContinuation paramCoroutineContinuation);

  public abstract Object updateFlag(String paramString, boolean paramBoolean, CoroutineContinuation paramCoroutineContinuation);

  public abstract Object selectBefore(String paramString, Date paramDate, CoroutineContinuation paramCoroutineContinuation);

  abstract class DefaultImpls
  {
    public static Object selectCidsBySyncNeeded$default(ChatDao paramChatDao, SyncStatus paramSyncStatus, int paramInt1, CoroutineContinuation paramCoroutineContinuation, int paramInt2, Object paramObject)
    {
      // A non-null last argument fails with UnsupportedOperationException before any default is
      // applied.
      if (paramObject != null)
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selectCidsBySyncNeeded");
      // Bits of the mask pick defaults: 0x1 replaces the status with SYNC_NEEDED and 0x2 replaces
      // the int with -1. So mask 3 calls selectCidsBySyncNeeded(SYNC_NEEDED, -1, continuation),
      // while mask 0 passes both arguments through.
      if ((paramInt2 & 0x1) != 0)
        paramSyncStatus = SyncStatus.SYNC_NEEDED;
      if ((paramInt2 & 0x2) != 0)
        paramInt1 = -1;
      return paramChatDao.selectCidsBySyncNeeded(paramSyncStatus, paramInt1, paramCoroutineContinuation);
    }
  }
}
