package unnamed

/** Holds the app's one [AudioPlayer], under the names its callers use. */
object PlayerProvider {
    val controller: AudioPlayer by lazy { AudioPlayer() }

    fun getPlayer(): AudioPlayer = controller
    fun getInstance(): AudioPlayer = controller
    fun get(): AudioPlayer = controller
    fun player(): AudioPlayer = controller
}
