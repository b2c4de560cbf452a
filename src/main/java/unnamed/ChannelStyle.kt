package unnamed

/** How a chat row stands out: plain, bold with a heart, or bold with a call to act. */
enum class ChannelStyle {
    Baseline,
    BoldHeart,
    BoldWithCTA,
}
