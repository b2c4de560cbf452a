package unnamed

/** What coins pay for; the key names the feature in the coin notifications and recharge links. */
enum class CoinFeature(val key: String) {
    SuperChat("superChat"),
    Bubble("bubble"),
    Boom("boom"),
    ChatRead("chatRead"),
}
