package unnamed

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the analytics event [event] (Firebase Analytics); [params] writes the event's parameters
 * into its Bundle.
 */
fun track(event: String, params: (Bundle.() -> Unit)? = null) {
    val bundle = params?.let { Bundle().apply(it) }
    FirebaseAnalytics.getInstance(AppContext.get()).logEvent(event, bundle)
}

/** Same as [track]. */
fun trackEvent(event: String, params: (Bundle.() -> Unit)? = null) = track(event, params)
