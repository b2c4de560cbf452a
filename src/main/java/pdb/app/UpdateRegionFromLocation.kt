/*
 * Sends a reverse-geocoded body built from the location to update the user's region. It then
 * copies the returned region into the current user info.
 */
package pdb.app

import android.location.Location
import pdb.app.common.UserContext
import unnamed.ApiClientProvider
import unnamed.GeoService
import unnamed.reverseGeocode
import unnamed.throwIfHandled

class UpdateRegionFromLocation(private val location: Location) {

  suspend fun run() {
    val service = ApiClientProvider.retrofit().create(GeoService::class.java)
    val body = reverseGeocode(location.latitude, location.longitude)

    val result = service.updateUserRegion(body)
    // Errors are raised first; if data is still null, requireNotNull throws
    // IllegalArgumentException.
    result.error.throwIfHandled()
    val region = requireNotNull(result.data).region
    UserContext
        .current
        .updateUserInfo { userInfo ->
          userInfo.copy(region = region)
        }
  }

}
