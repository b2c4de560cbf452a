package unnamed

/** Where the like progress stands, for the tip shown above the like button. */
enum class ProgressStatus { NONE, START, GOING, DONE }
