// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry
// serves: one remote value.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asString(): String

    fun asBoolean(): Boolean = asString().equals("true", ignoreCase = true)

    fun asLong(): Long = asString().toLongOrNull() ?: 0L

    fun asDouble(): Double = asString().toDoubleOrNull() ?: 0.0

    /** Where the value comes from: a fetched value is remote. */
    val source: Int
        get() = FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
}
