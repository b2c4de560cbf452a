// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry
// serves: one remote value.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asString(): String
}
