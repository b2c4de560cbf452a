package unnamed

import pdb.app.network.bean.Error

/** An error answer of the server that ErrorHandling passes on to its listeners, with when it came. */
data class ErrorEvent @JvmOverloads constructor(
    val error: Error,
    val time: Long = System.currentTimeMillis(),
)
