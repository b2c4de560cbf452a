package unnamed

import androidx.preference.PreferenceManager

/** Config values set on this device (the tweaks screen's preferences), which win over the remote config. */
object ConfigOverrides {
    fun noSocialNotification(): String? =
        PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getString("noSocialNotification", null)
}
