/*
 * Takes a fragment through location permission, location updates and turning each new fix into a
 * region update for the current user. requestLocation opens the permission dialog. The result
 * handler either starts updates and observes the provider's state, or sends the user to app
 * settings. That happens only after an explicit request the system will no longer prompt for, and
 * it sets a flag that the next resume checks to retry. Each new fix cancels any pending region
 * lookup before starting another.
 */
package unnamed
import unnamed.MmkvStore.INSTANCE as MmkvStore

import android.Manifest
import android.location.Location
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.UserContext
import pdb.app.repo.user.UserInfo
import pdb.app.repo.user.UserRegion
import pdb.app.wording.R

/**
 * Handles requesting location permission and fetching the user's region.
 */
class LocationFetcher(
    private val fragment: Fragment,
    private val onGeoSuccess: () -> Unit,
    private val onGranted: () -> Unit = {},
    private val onLocationState: (LocationState) -> Unit = {}
) {
    // Replaced by a fresh lazy for each new view lifecycle owner, so the provider binds to the
    // current view and not a destroyed one.
    private var viewModelLazy = lazy { createViewModel() }
    private var lastLocation: Location? = null
    private var locationJob: Job? = null
    private var awaitingSettings = false
    // True only for calls from outside with the default argument. The retry after settings passes
    // false, so it never reopens settings.
    private var explicitRequest = false

    init {
        fragment.lifecycle.doOnResume { checkSettingsOnResume() }
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            if (owner != null) viewModelLazy = lazy { createViewModel() }
        }
    }

    // This is a property initializer, so registration happens during construction, before the
    // fragment starts, as the Activity Result API requires.
    private val permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onPermissionResult(result)
    }

    private fun createViewModel(): LocationProvider =
        LocationProvider(fragment.viewLifecycleOwner)

    private fun checkSettingsOnResume() {
        if (awaitingSettings && LocationProvider.hasLocationPermission(fragment.requireContext())) {
            requestLocation(false)
        }
        // Cleared on every resume, so one trip to settings yields at most one retry.
        awaitingSettings = false
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // Either precise or approximate permission counts as granted.
        val granted = result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) ||
            result.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)
        if (granted) {
            Analytics.track("locationPreRequestAllow")
            onGranted()
            viewModelLazy.value.startLocationUpdates(fragment.requireContext())
            // Removing earlier observers first keeps repeated grants from stacking duplicate
            // observers on the same state.
            viewModelLazy.value.state.removeObservers(fragment.viewLifecycleOwner)
            viewModelLazy.value.state.observe(fragment.viewLifecycleOwner) { state ->
                onLocationState(state)
                val loc = state.location
                // The reference check against the last handled fix skips re-delivery of the same
                // Location object.
                if (loc != null && loc !== lastLocation) {
                    MmkvStore.putBoolean(UserContext.userKey("hadLocated"), true)
                    Analytics.track("irlGotLocation")
                    handleLocation(loc)
                }
            }
        } else {
            Analytics.track("locationRequestNotAllow")
            if (explicitRequest &&
                !ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                Analytics.track("locationPreRequestSettings")
                openAppSettings(fragment.requireContext())
                awaitingSettings = true
            }
        }
    }

    /**
     * Request location permission and start listening for updates.
     */
    fun requestLocation(explicit: Boolean = true) {
        explicitRequest = explicit
        permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /** Stop any active location updates. */
    fun stopLocating() {
        viewModelLazy.value.stopUpdates()
    }

    private fun handleLocation(location: Location) {
        lastLocation = location
        // Only the latest fix updates the region. The cancellation this causes is filtered out
        // below and not shown as an error.
        locationJob?.cancel()
        locationJob = fragment.launch {
            runCatching { updateRegionFor(location) }
                .onFailure { throwable ->
                    if (throwable !is CancellationException) {
                        throwable.logError()
                        AppToast.show(R.string.default_location_error)
                    }
                }
        }
    }

    private suspend fun updateRegionFor(location: Location) {
        val api = withContext(DispatcherHub.io) {
            ApiClientProvider.retrofit().create(GeoService::class.java)
        }
        val request = reverseGeocode(location.latitude, location.longitude)
        val result = api.updateUserRegion(request)
        result.error.handleApiError()
        UserContext.current().updateUserInfo(updateRegion(requireNotNull(result.data).region))
        onGeoSuccess()
    }

    private fun updateRegion(region: UserRegion): UserInfo.() -> UserInfo = { copy(region = region) }
}
