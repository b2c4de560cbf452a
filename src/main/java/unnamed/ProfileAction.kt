package unnamed

/** What the IRL feed's blocking overlay reports to its screen: shown, hidden, or a tap on edit profile. */
enum class ProfileAction { SHOW, HIDE, EDIT_PROFILE }
