package unnamed

/**
 * A sheet page: it can reset its content, says whether it is enabled, and as its dialog's ClickCancelListener it is told of a
 * cancel and decides about the back key (allowed by default).
 */
interface PageContract : ClickCancelListener {
    fun reset()

    /** Whether the page takes input now. */
    fun isEnabled(): Boolean = true

    override fun notifyCancel() {}

    override fun allowsBackPress(): Boolean = true
}
