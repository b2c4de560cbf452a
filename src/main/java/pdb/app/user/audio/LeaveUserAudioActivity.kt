/*
 * Hosts LeaveUserAudioFragment in a fragment container once the user is ready, and sets the status
 * bar to light mode before the base creation runs.
 */
package pdb.app.user.audio

import android.os.Bundle
import pdb.app.common.BaseUserActivity
import unnamed.replace
import unnamed.setStatusbarLightMode

class LeaveUserAudioActivity : BaseUserActivity(
    fragmentContainer = true
) {
    override fun onUserReady(savedInstanceState: Bundle?) {
        replace(LeaveUserAudioFragment(), tag = null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusbarLightMode()
        super.onCreate(savedInstanceState)
    }
}
