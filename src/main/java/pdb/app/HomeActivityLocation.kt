/*
 * Starts location updates once the user info shows a region that uses location and an adult user,
 * and the app process is at least started.
 */
package pdb.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import pdb.app.common.UserContext
import unnamed.LocationProvider as LocationHelper

suspend fun HomeActivity.requestLocation(locationHelper: LocationHelper) =
    UserContext.instance().userInfoFlow().filter {
        // A null user or region counts as false here.
        val useLocation = it?.region()?.useLocation ?: false
        useLocation && it?.isAdult ?: false
    }.filter {
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }.take(1).collectLatest {
        locationHelper.startLocationUpdates(this)
    }
