// Stand-in for the Google Mobile Ads SDK's mediation video controller handle (its internals are
// not served by any registry): a binder interface; no ad loads, so no video plays.
package unnamed;

import android.os.IInterface;

public interface VideoControllerHandle extends IInterface {
}
