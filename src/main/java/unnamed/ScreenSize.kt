package unnamed

import android.content.res.Resources

/** The screen's width in px. */
fun getCpuFirst(): Int = Resources.getSystem().displayMetrics.widthPixels

/** The screen's height in px. */
fun getCpuSecond(): Int = Resources.getSystem().displayMetrics.heightPixels
