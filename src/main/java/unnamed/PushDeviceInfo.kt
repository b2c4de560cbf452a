package unnamed

/** A device's push token as the push handler registers it: the token, its service and the service's name. */
data class PushDeviceInfo(
    val token: String,
    val providerType: PushProviderType,
    val providerName: String?,
)

/** The push services a device token can come from. */
enum class PushProviderType {
    FIREBASE,
    HUAWEI,
    XIAOMI,
    UNKNOWN,
}
