package unnamed

/**
 * What the story's action buttons show (VerticalBaseBottomActions / HorizontalBottomActions): the
 * onboarding guide pointing at one button (guide type 0 = like, 1 = reply, 2 = dislike), the like
 * reward's progress ring (votes of those it takes, restarted on a new progressKey) and its tips.
 */
data class ActionState(
    val guideShown: Boolean = false,
    val guideType: Int? = null,
    /** The like reward's progress (the configs' IRLVoteRewardProgress): votes given of those it takes, -1 without. */
    val votesCurrent: Int = -1,
    val votesMax: Int = 0,
    /** The reward ring's fill, 0..1; -1 without a reward. */
    val progressPercent: Float = -1f,
    val progressKey: Any? = null,
    val shouldPulse: Boolean = false,
    val sendHighlighted: Boolean = false,
    val fullScreen: Boolean = true,
    val progressState: ProgressStatus? = ProgressStatus.NONE,
    val progressDisplayText: String? = null,
) {
    fun isGuideShown() = guideShown
    fun guideType() = guideType
    fun progress() = votesCurrent
    fun progressTotal() = votesMax
    fun progressKey() = progressKey
    fun shouldPulse() = shouldPulse
    fun isSendHighlighted() = sendHighlighted
    fun isFullScreen() = fullScreen
    fun progressStatus() = progressState
    fun progressGuideText() = progressDisplayText

    fun progressFraction(): Float = progressPercent
}
