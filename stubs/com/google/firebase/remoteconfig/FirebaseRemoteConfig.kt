// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry
// serves: nothing is fetched, so the instance holds no values and each getter answers its type's
// default, as the real one does for a key it doesn't hold.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /** Every value the instance holds, by key: none, as nothing is fetched. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = emptyMap()

    /** The string value of the key; "" when the key holds none. */
    fun getString(key: String): String = all[key]?.asString() ?: ""

    fun getBoolean(key: String): Boolean = all[key]?.asBoolean() ?: false

    fun getLong(key: String): Long = all[key]?.asLong() ?: 0L

    fun getDouble(key: String): Double = all[key]?.asDouble() ?: 0.0

    /** The key's value; a key the instance doesn't hold gives the static default, "". */
    fun getValue(key: String): FirebaseRemoteConfigValue = all[key] ?: StaticValue

    private object StaticValue : FirebaseRemoteConfigValue {
        override fun asString(): String = ""

        override val source: Int
            get() = VALUE_SOURCE_STATIC
    }

    /** Keeps the settings; the returned task is already complete. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** No server answers: the fetch completes at once and brings no values. */
    fun fetch(): Task<Void?> = Tasks.forResult(null)

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_REMOTE = 2

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
