package unnamed

import pdb.app.common.UserContext

/** The id of the board a post goes to when none is picked: the user's configured default board. */
fun defaultBoardId(): String = UserContext.userConfigs()?.defaultBoard?.id ?: ""
