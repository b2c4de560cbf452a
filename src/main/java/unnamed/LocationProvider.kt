/*
 * Fetches a single device location for a lifecycle owner and publishes it as LiveData.
 * startLocationUpdates publishes a mock fix at once, or checks permission, the location service
 * and a provider, registers one reused listener, and launches a job that falls back after 2.5 s to
 * the last known fix, then to a shared cached fix no older than five minutes. Whichever path
 * yields a result stops updates. The loading flag blocks overlapping requests. State is written
 * with LiveData.setValue, so calls belong on the main thread.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showWarningText
import pdb.app.wording.R
import unnamed.Logger as AppLogger

class LocationProvider(private val lifecycleOwner: LifecycleOwner) {
    /**
     * Set once a provider is found and cleared when a fix arrives or the fallback job ends; while
     * set, startLocationUpdates returns false.
     */
    private val loading = AtomicBoolean(false)
    /**
     * The delayed fallback job; cancelled when the listener delivers first or a new request
     * starts.
     */
    private var locationJob: Job? = null
    /**
     * Fetched in startLocationUpdates and nulled by stopUpdates, so each request looks it up
     * again.
     */
    private var locationManager: LocationManager? = null
    /**
     * Built once and reused by every request; stopUpdates unregisters it but keeps the instance.
     */
    private var locationListener: LocationListener? = null
    private val mutableState: MutableLiveData<LocationState> = MutableLiveData<LocationState>(
        LocationState(location = null),
    )
    val state: LiveData<LocationState> = mutableState


    companion object {

        /**
         * True when either fine or coarse location is granted, matching the anyOf requirement on
         * startLocationUpdates.
         */
        fun hasLocationPermission(context: Context): Boolean {
            return (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED)
        }

        /**
         * A non-null pair from this supplier is published as a fix before any loading or
         * permission check; a null result falls through to the real lookup.
         */
        var mockLocationSupplier: (() -> Pair<Double, Double>?)? = null

        /**
         * Kept in the companion, so it is shared by all instances and outlives each provider.
         */
        var cachedLocation: CachedLocation? = null
    }

    init {
        lifecycleOwner.lifecycle.doOnDestroySafely {
            stopUpdates()
        }
    }

    @RequiresPermission(
        anyOf = [
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ],
    )
    /**
     * Returns true when a mock fix was published or a platform request began; false when already
     * loading, without permission, with location off on API 28+, or without an enabled provider,
     * the last two also setting EMPTY and showing a toast.
     */
    fun startLocationUpdates(context: Context): Boolean {
        mockLocationSupplier
            ?.invoke()
            ?.let { (lat, lon) ->
                mutableState.value = LocationState(
                    location = Location("Mock").apply {
                        latitude = lat
                        longitude = lon
                        time = System.currentTimeMillis()
                    },
                    state = LoadState.SUCCESS,
                )
                return true
            }

        if (loading.get()) return false
        if (!hasLocationPermission(context)) return false
        if (locationManager == null) {
            locationManager = context.getSystemService(
                Context.LOCATION_SERVICE,
            ) as LocationManager
        }
        // copy keeps the previous location while marking LOADING; the failure checks below replace
        // it with EMPTY.
        mutableState.value = mutableState.value?.copy(state = LoadState.LOADING)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!checkNotNull(locationManager).isLocationEnabled) {
                mutableState.value = mutableState.value?.copy(state = LoadState.EMPTY)
                AppContext.get()
                    .getString(R.string.location_service_unavailable).apply {
                        AppToast.showWarningText(this)
                    }
                return false
            }
        }
        // With enabledOnly set to true, getBestProvider returns an enabled provider's name or
        // null; null or empty ends the request.
        val provider =
            checkNotNull(this.locationManager).getBestProvider(Criteria(), true)
                ?.takeIf { it.isNotEmpty() }
                ?: run {
                    mutableState.value = mutableState.value?.copy(state = LoadState.EMPTY)
                    AppContext.get()
                        .getString(R.string.location_network_unavailable).apply {
                            AppToast.showWarningText(this)
                        }
                    return false
                }
        loading.set(true)
        AppLogger.i("Location") { "start $provider location" }
        if (locationListener == null) {
            locationListener = object : LocationListener {
                // Publishes SUCCESS, refreshes the shared cache, cancels the fallback job and
                // unregisters, clearing loading directly as well.
                override fun onLocationChanged(location: Location) {
                    mutableState.value = LocationState(
                        location = location,
                        state = LoadState.SUCCESS,
                    )
                    AppLogger.verboseLazy("Location") {
                        "onLocationChanged $location"
                    }
                    cachedLocation = CachedLocation(
                        latitude = location.latitude,
                        longitude = location.longitude,
                        time = location.time,
                    )

                    locationJob?.cancel()
                    loading.set(false)
                    stopUpdates()
                }

                // Only the first location is used; runCatching absorbs the exception first()
                // throws on an empty list, leaving state unchanged.
                override fun onLocationChanged(locations: MutableList<Location>) {
                    runCatching {
                        mutableState.value = LocationState(
                            location = locations.first(),
                            state = LoadState.SUCCESS,
                        )
                        AppLogger.verboseLazy("Location") {
                            "onLocationsChanged ${locations.first()}"
                        }

                        locationJob?.cancel()
                        loading.set(false)
                        stopUpdates()

                        cachedLocation = CachedLocation(
                            latitude = locations.first().latitude,
                            longitude = locations.first().longitude,
                            time = locations.first().time,
                        )
                    }
                }

                override fun onFlushComplete(requestCode: Int) {
                    super.onFlushComplete(requestCode)
                }

                override fun onProviderDisabled(provider: String) {
                    runCatching {
                        AppLogger.verboseLazy("Location") {
                            "onProviderDisabled $provider"
                        }
                        super.onProviderDisabled(provider)
                    }
                }

                override fun onProviderEnabled(provider: String) {
                    runCatching {
                        super.onProviderEnabled(provider)
                    }
                }

                @Suppress("DEPRECATION")
                override fun onStatusChanged(
                    provider: String?,
                    status: Int,
                    extras: Bundle?,
                ) {
                    runCatching {
                        super.onStatusChanged(provider, status, extras)
                    }
                }
            }
        }
        // At least 2000 ms and 50 m between updates; without a Looper argument, callbacks arrive
        // on the calling thread's looper.
        checkNotNull(locationManager).requestLocationUpdates(
            provider,
            2000L,
            50F,
            checkNotNull(locationListener),
        )
        locationJob?.cancel()

        // Runs in the owner's lifecycleScope; the 2500 ms delay gives the listener time to
        // deliver, since that path cancels this job.
        locationJob = lifecycleOwner.lifecycleScope.launch {
            delay(2500L)
            // Reads the field, which stopUpdates may have nulled; the safe call then yields null
            // and the cache branch runs.
            this@LocationProvider.locationManager
                ?.getLastKnownLocation(provider)?.also { location ->
                    mutableState.value = LocationState(
                        location = location,
                        state = LoadState.SUCCESS,
                    )
                    cachedLocation = CachedLocation(
                        latitude = location.latitude,
                        longitude = location.longitude,
                        time = location.time,
                    )
                    AppLogger.verboseLazy("Location") {
                        "getLastKnownLocation $location"
                    }
                    stopUpdates()
                } ?: run {
                // The age limit is 5 * 60 * 1000 = 300000 ms: a fix 240000 ms old is republished
                // as a "Cache" Location, while one 400000 ms old sets EMPTY and shows a toast.
                cachedLocation?.let { cached ->
                    if (System.currentTimeMillis() - cached.time < 5 * 60 * 1000L) {
                        AppLogger.verboseLazy("Location") { "CachedLocation $cached" }
                        mutableState.value = mutableState.value?.copy(
                            location = Location("Cache").apply {
                                latitude = cached.latitude
                                longitude = cached.longitude
                                time = cached.time
                            },
                            state = LoadState.SUCCESS,
                        )
                    } else {
                        mutableState.value = mutableState.value?.copy(
                            state = LoadState.EMPTY,
                        )
                        AppContext.get()
                            .getString(R.string.location_empty)
                            .apply { AppToast.showWarningText(this) }
                    }
                } ?: run {
                    // Reached only when nothing is cached, because the let block above yields a
                    // non-null Unit.
                    mutableState.value = mutableState.value?.copy(
                        state = LoadState.EMPTY,
                    )
                    AppContext.get()
                        .getString(R.string.location_empty)
                        .apply { AppToast.showWarningText(this) }
                }
                stopUpdates()
            }
        }
        // Clears loading whether the job completes or is cancelled, so a later request can start.
        locationJob!!.invokeOnCompletion {
            loading.set(false)
        }
        return true
    }


    /**
     * Unregisters only when both listener and manager exist; a second call finds the manager null
     * and leaves the listener alone.
     */
    fun stopUpdates() {
        locationListener?.also {
            locationManager?.removeUpdates(it)
        }
        locationManager = null
    }

}
