// Stand-in for Google Mobile Ads' request settings (com.google.android.gms.ads), which no registry
// serves: the settings applied to every ad request, here the test device ids.
package com.google.android.gms.ads

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()

        fun setTestDeviceIds(testDeviceIds: List<String>?): Builder = apply {
            this.testDeviceIds = testDeviceIds.orEmpty()
        }

        fun build(): RequestConfiguration = RequestConfiguration(testDeviceIds)
    }
}
