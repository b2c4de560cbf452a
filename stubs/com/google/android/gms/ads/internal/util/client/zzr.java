// Stand-in for a client of the Play services ads SDK's internals (not served by any registry): only
// its name, which unnamed.CsiParamsCopier and BaseCsiWriter take; no ad loads.
package com.google.android.gms.ads.internal.util.client;

public final class zzr {
}
