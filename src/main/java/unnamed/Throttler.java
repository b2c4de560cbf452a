/*
 * Lets an action through at most once per throttleMs of wall-clock time for each key, remembering
 * the last accepted time per key.
 */
package unnamed;

import androidx.collection.ArrayMap;

public final class Throttler {
   public final ArrayMap<String, Long> lastSeenTimes;

   public Throttler(int maxSize) {
      this.lastSeenTimes = new ArrayMap<>(maxSize);
   }

   public final boolean tryAcquire(String key, long throttleMs) {
      Checks.checkNotNull(key, "key");
      long currentTime = System.currentTimeMillis();
      Long lastSeenTime = (Long)this.lastSeenTimes.get(key);
      // An unseen key counts from time 0, so its first call passes; rejected calls keep the old
      // timestamp.
      long elapsed = currentTime - (lastSeenTime == null ? 0L : lastSeenTime);
      if (elapsed >= throttleMs) {
         this.lastSeenTimes.put(key, currentTime);
         return true;
      } else {
         return false;
      }
   }
}
