package unnamed

/**
 * Where the story onboarding guide stands (StoryGuideViewModel.storyState): which story it holds,
 * how far the user went through its steps, and which reaction the prompt highlights
 * (1 = dislike, 2 = like).
 */
data class GuideUiState(
    val isStoryViewed: Boolean = false,
    val storyCount: Int = 0,
    val isOnboarding: Boolean = false,
    val isLocked: Boolean = false,
    val isAwaitingResponse: Boolean = false,
    val pendingStory: Any? = null,
    val isRatingFlow: Boolean = false,
    val isDone: Boolean = false,
    val stepIndex: Int = 0,
    val isPromptVisible: Boolean = false,
    val reactionType: Int? = null,
    val storyKey: String? = null,
    val isReady: Boolean = false,
    val isShown: Boolean = false,
    val isVisible: Boolean = false,
    val hasBackground: Boolean = false,
    val stepId: Int = 0,
    val progress: Float = -1f,
    val alphaValue: Float = 1f,
    val isStatusActive: Boolean = false,
    val effectStatus: Any? = null,
    val shouldOpenOverlay: Boolean = false,
)

/** Where the guide's prompt sits: its distance from the bottom of the screen, in pixels. */
data class GuideOffsetState(
    val bottomOffset: Int = 0,
    val isOnTargetPager: Boolean = false,
)

/** Whether the guide's dialog is up (the guide then lays its actions out in a row). */
data class GuideVisibilityState(
    val isActive: Boolean = false,
)
