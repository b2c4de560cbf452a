package unnamed

/** [HomeTabPage] under the name HomeActivity uses. */
typealias HomeTab = HomeTabPage
