package unnamed

import android.app.Activity

/** The activity last resumed ([ActivityHolder]), or null. */
fun currentActivity(): Activity? = ActivityHolder.current()
