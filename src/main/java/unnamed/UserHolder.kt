package unnamed

import pdb.app.repo.user.User

/** The signed-in user as the nearby list shows them first: their info and the cover shown (their latest story's, else their profile's). */
data class UserHolder(val user: User, val cover: String?)
