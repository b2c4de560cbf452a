package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import pdb.app.UpdateRegionFromLocation
import pdb.app.common.UserContext

/** The signed-in user's region, as the server derives it from the device's location. */
object UserLocation {

    /** Whether the signed-in user has a region on record. */
    fun isKnown(): Boolean = UserContext.instanceOrNull()?.userInfo?.value?.region != null

    /**
     * Sends the device's last known location, when location access is granted and the device has
     * one; otherwise nothing happens.
     */
    suspend fun request() {
        val context: Context = AppContext.get()
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return
        val manager = context.getSystemService(LocationManager::class.java) ?: return
        val location = runCatching {
            manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        }.getOrNull() ?: return
        update(location)
    }

    /** Updates the user's region from the location (the server geocodes it). */
    suspend fun update(location: Location) = UpdateRegionFromLocation(location).run()
}
