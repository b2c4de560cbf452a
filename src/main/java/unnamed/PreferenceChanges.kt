package unnamed

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The keys of the app's local settings (the store AppPreferences reads) as they are written. */
fun preferenceChanges(): Flow<String?> = callbackFlow {
    val prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.get())
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> trySend(key) }
    prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}
