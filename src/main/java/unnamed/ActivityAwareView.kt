package unnamed

import android.app.Activity

/** A floating view that some activities hide: the float window asks it on each activity shown. */
interface ActivityAwareView {
    /** Takes [activity] as the one shown now; true when the view stays hidden in it. */
    fun updateForActivity(activity: Activity): Boolean
}
