package unnamed

/**
 * ActionRouter's delegate (App sets it at start): it sees each routed event (customize chat, user
 * profile settings) before it is navigated. It takes none of them over, so every event opens its
 * screen.
 */
class RouterDelegate : Scaler {
    override fun intercept(navigator: Navigator2): Boolean = false
}
