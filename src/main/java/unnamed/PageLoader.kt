package unnamed

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Asks for location access on behalf of a page that lists by location; once precise or
 * approximate access is granted, [onReset] runs and then [onGranted]. Made while the fragment is
 * constructed, as the permission request must be registered before it is created.
 */
class PageLoader(
    fragment: Fragment,
    private val onReset: () -> Unit,
    private val onGranted: () -> Unit,
) {
    private val request = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.any { it }) {
            onReset()
            onGranted()
        }
    }

    fun loadPage() {
        request.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }
}
