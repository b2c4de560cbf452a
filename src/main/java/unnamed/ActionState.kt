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
    /** The story onboarding's style (GuideTypeStyleUpdater: irl_new_reply / irl_old_reply) and how far it went. */
    val showOnBoarding: Boolean = false,
    val likeCompleted: Boolean = false,
    val onBoardingIndex: Int? = null,
    val onBoardingStep: Int = 0,
    val showOnBoardingHint: Boolean = false,
    val onBoardingTextType: String? = null,
    val fullyComplete: Boolean = false,
    val isOnBoardingForNewReply: Boolean = false,
    /** Whether the feed keeps to the relationship status (off while the user takes me time). */
    val useRelationshipStatusFilter: Boolean = false,
    /** Whether the actions show, at which alpha, and whether the reply is offered. */
    val actionsVisible: Boolean = true,
    val actionsAlpha: Float = 1f,
    val active: Boolean = true,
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

    /** The like reward's fill, -1 without one: the actions take the liked style from 0 on. */
    fun guideOffset(): Float = progressPercent
    fun isGuideShowing() = guideShown
    fun isActionsVisible() = actionsVisible
    fun actionsAlpha() = actionsAlpha
    fun isActive() = active
}
