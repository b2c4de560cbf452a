/*
 * Binder stub base whose asInterface turns an IBinder into a SignalGeneratorCreator.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

public abstract class SignalGeneratorCreatorStub
    extends zzb implements SignalGeneratorCreator {
  public static SignalGeneratorCreator asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface queryLocalInterface = binder.queryLocalInterface(
        "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
    // A binder in the same process yields its local implementation directly; otherwise calls go
    // through a SignalGeneratorCreatorProxy over the binder. A null binder gives null.
    return queryLocalInterface instanceof SignalGeneratorCreator
        ? (SignalGeneratorCreator) queryLocalInterface
        : new SignalGeneratorCreatorProxy(binder);
  }

  protected SignalGeneratorCreatorStub() {
    super(null);
  }
}
