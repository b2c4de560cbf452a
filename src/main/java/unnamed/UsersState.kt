package unnamed

import pdb.app.search.bean.SearchUser

/** One page of the user search: the users found (null before a search) and how loading stands. */
data class UsersState(
    val users: List<SearchUser>?,
    val state: LoadState = LoadState.NONE,
)
