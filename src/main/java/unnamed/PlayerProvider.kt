package unnamed

/** Holds the app's one [PlayerController], under the names its callers use. */
object PlayerProvider {
    val controller: PlayerController by lazy { PlayerController() }

    fun getPlayer(): PlayerController = controller
    fun getInstance(): PlayerController = controller
    fun get(): PlayerController = controller
    fun player(): PlayerController = controller
    fun playerController(): PlayerController = controller
}
