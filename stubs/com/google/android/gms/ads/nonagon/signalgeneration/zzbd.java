// Stand-in for a signal result of the Play services ads SDK's signal generation (not served by any
// registry): only its name, which unnamed.SignalListener's onResult takes; no signals are made.
package com.google.android.gms.ads.nonagon.signalgeneration;

public final class zzbd {
}
