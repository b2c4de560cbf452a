package unnamed

import android.content.res.Resources

/** The height of the screen, in pixels. */
fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
