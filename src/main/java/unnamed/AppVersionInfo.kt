package unnamed

/** The app's version (App sets it at start): the build's version code and name. */
object AppVersionInfo {
    @Volatile
    private var versionCode = 0

    @Volatile
    private var versionName = ""

    @JvmStatic
    fun setCode(code: Int) {
        versionCode = code
    }

    @JvmStatic
    fun setName(name: String) {
        versionName = name
    }
}
