package unnamed

import pdb.app.network.IRLSettings

/** The signed-in user's IRL settings changed to [status]. */
data class IrlStatusEvent(val status: IRLSettings)
