package unnamed

/**
 * What the story's action buttons show (VerticalBaseBottomActions / HorizontalBottomActions): the
 * onboarding guide pointing at one button (guide type 0 = like, 1 = reply, 2 = dislike), the like
 * progress ring (progress out of progressTotal, restarted on a new progressKey) and its tips.
 */
data class ActionState(
    val guideShown: Boolean = false,
    val guideType: Int? = null,
    val progress: Int = -1,
    val progressTotal: Int = 0,
    val progressKey: Any? = null,
    val shouldPulse: Boolean = false,
    val sendHighlighted: Boolean = false,
    val fullScreen: Boolean = true,
    val progressStatus: ProgressStatus = ProgressStatus.NONE,
    val progressGuideText: String? = null,
) {
    fun isGuideShown() = guideShown
    fun guideType() = guideType
    fun progress() = progress
    fun progressTotal() = progressTotal
    fun progressKey() = progressKey
    fun shouldPulse() = shouldPulse
    fun isSendHighlighted() = sendHighlighted
    fun isFullScreen() = fullScreen
    fun progressStatus() = progressStatus
    fun progressGuideText() = progressGuideText

    /** The like progress as a part of its total; -1 without a total. */
    fun progressFraction(): Float = if (progressTotal > 0) progress.toFloat() / progressTotal else -1f
}
