package unnamed

/** The name that the coroutine scopes a view makes for itself carry (seen in logs of their errors). */
object ScopeNames {
    @JvmStatic
    fun get(): String = "ViewScope"
}
