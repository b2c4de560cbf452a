package unnamed

/** Told when a dialog is cancelled; decides whether the back key may close it. */
interface ClickCancelListener {
    fun notifyCancel()

    fun allowsBackPress(): Boolean
}
