// Stand-in for the Stream chat client's push device models (io.getstream.chat.android.models), which
// no registry serves: a device's push token with the push service that issued it.
package io.getstream.chat.android.models

data class Device(
    val token: String,
    val pushProvider: PushProvider,
    val providerName: String?,
)

enum class PushProvider {
    FIREBASE,
    HUAWEI,
    XIAOMI,
    UNKNOWN,
}
