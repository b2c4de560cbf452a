package unnamed

/** A child page of the profile's peek sheet, told when the sheet opens or closes. */
interface OnPeekExpandListener {
    fun onPeekExpandChanged(expanded: Boolean)
}
