package unnamed

import pdb.app.network.bean.Error

/** The server no longer accepts the session ([authResult] is its error): the user signs in again. */
data class ReloginRequired(val authResult: Error) : AgeInfo
