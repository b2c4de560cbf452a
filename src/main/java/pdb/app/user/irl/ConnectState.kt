package pdb.app.user.irl

import pdb.app.repo.connect.ConnectConfig

/** What the connect tab knows: its tab config, null until the server answers. */
data class ConnectState(val config: ConnectConfig?) {
    fun withConfig(config: ConnectConfig?): ConnectState = copy(config = config)
}
