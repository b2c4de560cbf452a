package unnamed

import android.content.Context
import android.content.res.Resources

/** This many dp in px, as a float (by the system's density). */
val Number.dpF: Float
    get() = toFloat() * Resources.getSystem().displayMetrics.density

/** This many dp in px, as a float, by [context]'s density (the system's without one). */
fun Number.dpF(context: Context? = null): Float =
    toFloat() * (context?.resources ?: Resources.getSystem()).displayMetrics.density
