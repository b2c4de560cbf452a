package unnamed

/**
 * One step of the onboarding screen (gender, bubble, MBTI, experience, offer, ...): what the step
 * shows and what the user has entered so far. OnboardingUIState.pageState holds the current one.
 */
interface OnboardingBubbleState
