/*
 * Handler that ignores its map and makes one service call each time it runs.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzv;

import java.util.Map;

public final class ServiceInitListener implements GmsgHandler {
  @Override
  public final void handle(Object target, Map map) {
    Screen assetsScreen = (Screen) target;
    zzv.zzk().zzg();
  }
}
