// Stand-in for the Google Mobile Ads SDK's video controller interface (IVideoController; the SDK's
// internals are not served by any registry): a binder interface; no ad loads, so no video plays.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface zzeb extends IInterface {
}
