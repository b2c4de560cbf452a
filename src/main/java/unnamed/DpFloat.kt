package unnamed

/** [dp] dp in px, as a float. */
fun dpF(dp: Number): Float = dp.dpF
