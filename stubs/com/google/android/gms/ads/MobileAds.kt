// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: there is
// no ad SDK, so the ad inspector never opens and reports so at once; the request settings are
// only kept.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @Volatile
    private var requestConfiguration = RequestConfiguration.Builder().build()

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
        listener.onAdInspectorClosed(
            AdInspectorError(AdInspectorError.ERROR_CODE_INTERNAL_ERROR, "Ad inspector is not available", "com.google.android.gms.ads")
        )
    }
}
