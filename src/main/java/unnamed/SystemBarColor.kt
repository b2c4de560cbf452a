package unnamed

import android.app.Activity
import androidx.annotation.ColorInt

/** Colours the activity's status and navigation bars with [color], an ARGB int used as given. */
fun setSystemBarColor(activity: Activity, @ColorInt color: Int) {
    activity.window.statusBarColor = color
    activity.window.navigationBarColor = color
}
