/*
 * Resolves coordinates to a GeoBody on the IO dispatcher by trying three calls on one GeoService
 * in turn: BigDataCloud, then Nominatim, then a maps endpoint. Errors from the first two are
 * swallowed as null, which moves on to the next call. For the Nominatim and maps answers, the
 * state and region fields are combined with city fallbacks.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.repo.geo.Address
import pdb.app.repo.geo.GeoAddress
import pdb.app.repo.geo.GeoBody

// Reverse geocoding: coordinates -> address

suspend fun reverseGeocode(latitude: Double, longitude: Double): GeoBody =
    withContext(Dispatchers.IO) {
        lookup(latitude, longitude)
    }

// Tries the services one after another, moving on when a lookup fails or yields nothing.
private suspend fun lookup(latitude: Double, longitude: Double): GeoBody {
    // A new service proxy is created on every lookup, off the calling context.
    val service = withContext(Dispatchers.Default) {
        ApiClientProvider.retrofit().create(GeoService::class.java)
    }
    val bigDataResult = try {
        val response = service.reverseGeocodeBigDataCloud(latitude, longitude)
        toGeoBody(response)
    } catch (e: Throwable) {
        null
    }
    if (bigDataResult != null) {
        return bigDataResult
    }
    // An empty features list makes first() throw, which is caught like any other failure, so the
    // code moves on to the maps call.
    val nominatimAddress = try {
        service.reverseGeocodeNominatim(latitude, longitude)
            .features.first().properties.address
    } catch (e: Throwable) {
        null
    }
    if (nominatimAddress != null) {
        val countryCode = nominatimAddress.countryCode
        // The value passed as city is the state, with a logged city fallback. The state slot takes
        // the region, with an unlogged city fallback.
        val city = nominatimAddress.state.orElse { cityOrEmptyLogged(nominatimAddress) }
        val state = nominatimAddress.region.orElse { cityOrEmpty(nominatimAddress) }
        return GeoBody(state, countryCode, latitude, longitude, city)
    }
    // This call is not wrapped in try, so its errors reach the caller of reverseGeocode.
    val geoResponse = service.reverseGeocodeMaps(latitude, longitude)
    val geoAddress = geoResponse.address
    val countryCode = geoAddress.country_code
    val city = geoAddress.state.orElse { cityOrEmptyLogged(geoAddress) }
    val state = geoAddress.region.orElse { cityOrEmpty(geoAddress) }
    return GeoBody(state, countryCode, latitude, longitude, city)
}

private fun cityOrEmptyLogged(address: Address): String {
    Logger.error(throwable = RuntimeException("geoReverseNominatim nil $address"))
    return address.city ?: ""
}

private fun cityOrEmpty(address: Address): String = address.city ?: ""

private fun cityOrEmptyLogged(address: GeoAddress): String {
    Logger.error(throwable = RuntimeException("geoCodeReverse nil $address"))
    return address.city ?: ""
}

private fun cityOrEmpty(address: GeoAddress): String = address.city ?: ""

// BigDataCloud's answer, read from the map Gson makes of it; null when it names no country.
private fun toGeoBody(response: Any): GeoBody? {
    val map = response as? Map<*, *> ?: return null
    // An empty country code counts as no answer and sends the lookup on to Nominatim.
    val countryCode = (map["countryCode"] as? String)?.takeIf { it.isNotEmpty() } ?: return null
    val city = (map["city"] as? String).orElse { (map["locality"] as? String).orEmpty() }
    val state = (map["principalSubdivision"] as? String).orElse { city }
    // These coordinates come from the response rather than the arguments, and default to 0.0 when
    // absent.
    val latitude = (map["latitude"] as? Number)?.toDouble() ?: 0.0
    val longitude = (map["longitude"] as? Number)?.toDouble() ?: 0.0
    return GeoBody(state, countryCode, latitude, longitude, city)
}
