/*
 * Holds the deep link Uri passed to the login screen. It is set only through captureDeeplink.
 */
package pdb.app.login

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModel

abstract class BaseLoginViewModel : ViewModel() {

    var deeplinkUri: Uri? = null
        private set

    fun captureDeeplink(activity: Activity) {
        // Stays null when the intent or the "deeplinkUrl" extra is missing.
        deeplinkUri = activity.intent?.getParcelableExtra("deeplinkUrl")
    }
}
