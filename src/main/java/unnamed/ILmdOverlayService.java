package unnamed;

import android.os.IInterface;

/**
 * The binder interface ILmdOverlayService (Play's LMD overlay service);
 * LmdOverlayServiceStub names no method of it.
 */
public interface ILmdOverlayService extends IInterface {
}
