/*
 * Saves a birth year through the IM API and reports progress as a StateFlow that moves to loading
 * and then to either success, holding the server's year, or error. On success it also updates the
 * cached user info and posts a BirthYearChangedEvent that carries the computed age.
 */
package pdb.app.im.birth

import androidx.lifecycle.launch
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.common.UserViewModel
import pdb.app.im.api.IMAPI
import unnamed.ApiClientProvider
import unnamed.BirthYearChangedEvent
import unnamed.EventBus
import unnamed.Logger
import unnamed.ResultState2 as ResultState
import unnamed.handleApiError
import unnamed.setErrorState
import unnamed.setLoadingState
import unnamed.setSuccessValue

class BirthConfirmViewModel : UserViewModel() {
    /**
     * The API client is created on the first save, not when the view model is built.
     */
    private val api by lazy { createImApi() }

    private val state = MutableStateFlow(ResultState<Int>())
    val stateFlow: StateFlow<ResultState<Int>> = state

    fun saveBirthYear(birthYear: Int) {
        launch {
            state.setLoadingState()
            try {
                // The year is sent as January 1 of that year, for example 1990 becomes
                // "1990-01-01".
                val response = api.updateBirthYear(
                    userId = userContext.userId,
                    birthDate = IMAPI.BirthDate("$birthYear-01-01")
                )
                // A true result means the response carried an error, and data is not read on that
                // path.
                if (response.error.handleApiError()) {
                    state.setErrorState()
                } else {
                    // The year returned by the server, not the requested one, feeds the state, the
                    // cached user info and the event.
                    state.setSuccessValue(response.data!!.birthYear)
                    userContext.updateUserInfo { it.copy(birthYear = response.data!!.birthYear) }
                    EventBus.post(
                        BirthYearChangedEvent(
                            userId = userContext.userId,
                            birthYear = response.data!!.birthYear,
                            age = (Calendar.getInstance()[Calendar.YEAR] - response.data!!.birthYear)
                        )
                    )
                }
            } catch (err: Throwable) {
                // Network or parsing failures also end in the error state, so collectors stop
                // showing loading.
                state.setErrorState()
                Logger.error(TAG, err)
            }
        }
    }

    companion object {
        private fun createImApi(): IMAPI {
            return ApiClientProvider.apiClient().create(IMAPI::class.java)
        }
    }
}
