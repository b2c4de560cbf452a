package unnamed

import android.os.Bundle

/**
 * The analytics events under the names the code sends them by; each one is [track]: one Firebase
 * Analytics event, its parameters written into a Bundle by [params].
 */
object AnalyticsTracker {
    @JvmStatic
    @JvmOverloads
    fun track(event: String, params: (Bundle.() -> Unit)? = null) = unnamed.track(event, params)

    @JvmStatic
    @JvmOverloads
    fun logEvent(event: String, params: (Bundle.() -> Unit)? = null) = unnamed.track(event, params)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(event: String, params: (Bundle.() -> Unit)? = null) = unnamed.track(event, params)

    @JvmStatic
    @JvmOverloads
    fun log(event: String, params: (Bundle.() -> Unit)? = null) = unnamed.track(event, params)

    @JvmStatic
    fun logEventWithParams(event: String, params: Bundle.() -> Unit) = unnamed.track(event, params)
}
