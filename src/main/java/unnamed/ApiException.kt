package unnamed

import pdb.app.network.bean.Error

/** An error answer of the app's server, thrown where a call can't go on; [error] is the answer's error. */
class ApiException(message: String, val error: Error) : RuntimeException(message)
