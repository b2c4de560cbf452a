/*
 * Activity whose only content is the birth confirm fragment, placed in its container once the user
 * is ready. The static start method opens it from any Context.
 */
package pdb.app.im.birth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import pdb.app.common.BaseUserActivity
import unnamed.replace

/** Hosts [BirthConfirmFragmentFragment] alone; the fragment finishes this activity when done. */
class BirthConfirmActivity : BaseUserActivity(fragmentContainer = true) {
    override fun onUserReady(savedInstanceState: Bundle?) {
        replace(BirthConfirmFragmentFragment(), tag = null)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BirthConfirmActivity::class.java)
            // Android needs the new-task flag to start an activity from a Context that is not an
            // Activity.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
