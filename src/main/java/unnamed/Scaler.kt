package unnamed

/** Intercepts a navigation request (ActionRouter's filter): true when it handled it itself. */
fun interface Scaler {
    fun intercept(navigator: Navigator2): Boolean
}
