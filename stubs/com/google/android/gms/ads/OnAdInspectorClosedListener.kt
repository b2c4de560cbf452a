// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: told when
// the ad inspector closes, with the error when it could not open.
package com.google.android.gms.ads

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdInspectorError?)
}
