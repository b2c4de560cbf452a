package unnamed

/** Told about taps on a BaseAdapter's items (BaseAdapter.setOnItemClickListener). */
interface OnItemClickListener : PagerInterface
