/*
 * Reruns the fragment's height adjustment, but only while the fragment still has a view.
 */
package pdb.app.user

import android.view.View

class DelayedLayoutRunnable(val view: View, val fragment: UserProfileFragment) : Runnable {
    override fun run() {
        if (fragment.view != null) {
            fragment.adjustLayoutHeights()
        }
    }
}
