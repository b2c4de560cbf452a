package unnamed

/** The profile tab's data source that a [UserCenterStore] holds; the store calls nothing on it. */
interface UserCenterRepository
