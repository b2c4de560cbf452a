// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry
// serves: nothing is fetched, so the instance holds no values.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {

    /** Every value the instance holds, by key: none, as nothing is fetched. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = emptyMap()

    /** The string value of the key; "" when the key holds none. */
    fun getString(key: String): String = all[key]?.asString() ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
