// Stand-in for Firebase Performance's OkHttp wrapper (not served by the registry): runs the call
// itself, with no trace recorded.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()

    @JvmStatic
    fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)

    /** A finished call's URL, method, response code and times, put in the metric and built. */
    @JvmStatic
    fun sendNetworkMetric(response: Response, builder: unnamed.NetworkMetricBuilder, startTimeMicros: Long, durationMicros: Long) {
        val request = response.request
        builder.setUrl(request.url.toUrl().toString())
        builder.setHttpMethod(request.method)
        builder.setHttpResponseCode(response.code)
        builder.setRequestStartTimeMicros(startTimeMicros)
        builder.setTimeToResponseCompletedMicros(durationMicros)
        builder.build()
    }
}
