package unnamed

/** A popup the onboarding screen shows as an AppExpPopupSheet; [tag] names which one. */
data class PopupInfo(val tag: String)
