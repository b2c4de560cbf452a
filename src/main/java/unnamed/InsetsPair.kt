package unnamed

/** The keyboard (IME) bottom inset with the navigation bar bottom inset under it, in px. */
data class InsetsPair(val imeBottom: Int, val navigationBarBottom: Int) {
    /**
     * The keyboard height: with [aboveNavigationBar] the part above the navigation bar (what a
     * window laid out above the bar sees), else the whole IME inset.
     */
    fun heightFor(aboveNavigationBar: Boolean): Int =
        if (aboveNavigationBar) (imeBottom - navigationBarBottom).coerceAtLeast(0) else imeBottom
}
