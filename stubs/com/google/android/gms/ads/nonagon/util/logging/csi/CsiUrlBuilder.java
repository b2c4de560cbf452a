// Stand-in for the CSI ping URL builder of the Play services ads SDK's internals (not served by any
// registry): only its name, which unnamed.CsiParamsCopier and BaseCsiWriter take; no ping is sent.
package com.google.android.gms.ads.nonagon.util.logging.csi;

public final class CsiUrlBuilder {
}
