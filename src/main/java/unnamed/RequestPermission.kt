package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Requests one runtime permission, like ActivityResultContracts.RequestPermission, and calls
 * [onLaunch] when the system request is actually launched (not when it is answered at once).
 */
class RequestPermission(private val onLaunch: () -> Unit) : ActivityResultContract<String, Boolean>() {
    private val delegate = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: String): Intent {
        onLaunch()
        return delegate.createIntent(context, input)
    }

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? =
        delegate.getSynchronousResult(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = delegate.parseResult(resultCode, intent)
}
