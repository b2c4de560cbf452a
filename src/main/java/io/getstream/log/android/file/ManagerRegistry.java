/*
 * Routes share and clear calls to replaceable handlers held in static fields. These start as the
 * empty defaultShare and defaultClear, so both calls do nothing until register installs other
 * handlers.
 */
package io.getstream.log.android.file;

import unnamed.Intrinsics;

public final class ManagerRegistry {
   public static final ManagerRegistry instance = new ManagerRegistry();
   public static ManagerRegistry.ShareManager shareManager = () -> defaultShare();
   public static ManagerRegistry.ClearManager clearManager = () -> defaultClear();

   public final void share() {
      shareManager.share();
   }

   public final void clear() {
      clearManager.clear();
   }

   /**
    * The fields are static, so registering through instance replaces both handlers for every
    * caller at once.
    */
   public final void register(ManagerRegistry.ShareManager shareManager, ManagerRegistry.ClearManager clearManager) {
      Intrinsics.i(shareManager, "shareManager");
      Intrinsics.i(clearManager, "clearManager");
      ManagerRegistry.shareManager = shareManager;
      ManagerRegistry.clearManager = clearManager;
   }

   public static final void defaultShare() {
   }

   public static final void defaultClear() {
   }

   public interface ClearManager {
      void clear();
   }

   public interface ShareManager {
      void share();
   }
}
