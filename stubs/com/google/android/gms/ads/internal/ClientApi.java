// Stand-in for the ads SDK's client API entry (com.google.android.gms.ads.internal.ClientApi; no
// registry serves it), by name only: an ad pool keeps it and makes no call on it.
package com.google.android.gms.ads.internal;

public final class ClientApi {
}
