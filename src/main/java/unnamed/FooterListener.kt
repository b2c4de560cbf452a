package unnamed

/** Kept by a BaseAdapter for the list's footer. */
interface FooterListener
