package unnamed

import pdb.app.repo.user.UserItem

/** An item that stands for no user account of its own (an AI author), which user tracking skips. */
val UserItem.isAnonymous: Boolean
    get() = this is AiAuthor
