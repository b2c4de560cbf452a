package unnamed

/** Told about taps on views inside a BaseAdapter's items (BaseAdapter.setOnItemChildClickListener). */
interface OnItemChildClickListener : PagerInterface
