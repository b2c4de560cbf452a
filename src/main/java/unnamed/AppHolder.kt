package unnamed

/** Process-wide app state that outlives screens: whether the connect tab's views were released. */
class AppHolder private constructor() {
    @Volatile
    var connectTabReleased: Boolean = false
        private set

    fun setConnectTabReleased(released: Boolean) {
        connectTabReleased = released
    }

    companion object {
        private val instance = AppHolder()

        @JvmStatic
        fun get(): AppHolder = instance
    }
}
