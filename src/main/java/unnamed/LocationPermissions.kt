package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Location access for the screens that use the device's location (the IRL tab's nearby stories). */
object LocationPermissions {
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun isGranted(activity: Activity): Boolean =
        permissions.any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    /** Runs [onGranted] when location access is held; otherwise asks the user for it. */
    fun request(activity: Activity, onGranted: () -> Unit = {}) {
        if (isGranted(activity)) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 0x10C)
        }
    }
}
