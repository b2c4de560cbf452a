/*
 * Binder callback interface carrying Bundle payloads: most methods take one or two Bundles, onList
 * takes a List, and onPositionChanged, onProgress and onStateChanged pair an int with a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IBundleCallback extends IInterface {
    void onBundle(Bundle bundle);

    void onCancelled(Bundle bundle, Bundle bundle2);

    void onCompleted(Bundle bundle, Bundle bundle2);

    void onError(Bundle bundle, Bundle bundle2);

    void onList(List list);

    void onPositionChanged(int i, Bundle bundle);

    void onProgress(int i, Bundle bundle);

    void onReady(Bundle bundle);

    void onResult(Bundle bundle, Bundle bundle2);

    void onSessionEvent(Bundle bundle, Bundle bundle2);

    void onSessionStarted(Bundle bundle, Bundle bundle2);

    void onStateChanged(int i, Bundle bundle);

    void onSuccess(Bundle bundle, Bundle bundle2);
}
