package unnamed

/** The route names of the settings screens' navigation graphs. */
object Routes {
    fun privacy(): String = "privacy"
}
