// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: why the ad
// inspector could not open.
package com.google.android.gms.ads

class AdInspectorError(val code: Int, val message: String, val domain: String) {
    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
    }
}
