/*
 * Hosts the inbox. It sets up Material container-transform shared-element transitions before the
 * base onCreate runs, adds the notification fragment once the user is ready, and shows a hint when
 * destroyed.
 */
package pdb.app.inbox

import android.os.Bundle
import android.view.Window
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import pdb.app.common.BaseUserActivity
import pdb.app.wording.R
import unnamed.addFragment
import unnamed.showHint

class InboxActivity : BaseUserActivity(true) {
    override fun onUserReady(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment, so it is added only on a fresh
        // start.
        if (savedInstanceState == null) addFragment(
            InboxNotifyFragment(),
            tag = null,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.setSharedElementsUseOverlay(false)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        showHint(R.string.open_notification_by_chat_alert_hint, customFlag = "exit_inbox")
    }
}
