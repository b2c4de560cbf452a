package unnamed

/** Base of a screen's view states. */
abstract class ViewState
