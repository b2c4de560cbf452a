package pdb.app.base.toast

/** A toast of debug information (the ad loaders' load steps, NativeAdLoader2): shown as a plain toast. */
fun AppToast.Companion.showDebug(message: CharSequence?) = show(message)
