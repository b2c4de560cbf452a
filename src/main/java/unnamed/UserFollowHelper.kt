package unnamed

/** The user-list sheets' name for the repository that follows and unfollows users ([UserRepo.toggleFollow]). */
typealias UserFollowHelper = UserRepo
