package unnamed

/** Taps on a zoomable preview image: [onDismiss] closes the preview, [onReset] follows a zoom reset. */
interface OnControlListener {
    fun onDismiss()
    fun onReset()
}
