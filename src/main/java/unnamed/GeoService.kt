/*
 * Declares suspend Retrofit calls: three reverse-geocoding lookups against public services
 * (Nominatim, BigDataCloud, maps.co) and one PUT that stores the user's region on the app backend.
 * The lookups use absolute URLs, so Retrofit ignores its base URL for them.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.repo.geo.GeoBody
import pdb.app.repo.geo.GeoCodeReverseData
import pdb.app.repo.geo.GeoReverseNominatimData
import pdb.app.repo.user.UserRegionData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

interface GeoService {

	/**
	 * Asks Nominatim for English place names as GeoJSON.
	 */
	@Headers("Accept-Language:en")
	@GET("https://nominatim.openstreetmap.org/reverse?format=geojson&zoom=10")
	suspend fun reverseGeocodeNominatim(
		@Query("lat") lat: Double,
		@Query("lon") lon: Double
	): GeoReverseNominatimData

	@GET("https://api.bigdatacloud.net/data/reverse-geocode-client")
	suspend fun reverseGeocodeBigDataCloud(
		@Query("latitude") lat: Double,
		@Query("longitude") lon: Double
	): Any

	@GET("https://geocode.maps.co/reverse")
	suspend fun reverseGeocodeMaps(
		@Query("lat") lat: Double,
		@Query("lon") lon: Double
	): GeoCodeReverseData

	/**
	 * This relative path is resolved against the Retrofit base URL, and the reply is wrapped in
	 * Result.
	 */
	@PUT("/api/v2/geo")
	suspend fun updateUserRegion(@Body geoBody: GeoBody): Result<UserRegionData>

}
