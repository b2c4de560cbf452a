package unnamed

/**
 * An event that the onboarding screen's view model sends to the activity (age confirmation,
 * onboarding done, sign-in needed again, ...); ActivityEventHandler reacts to each.
 */
interface AgeInfo
