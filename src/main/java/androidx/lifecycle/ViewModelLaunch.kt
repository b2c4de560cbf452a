package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.launch as launchLogged

/**
 * The app's shorthand for starting work in a view model: [block] runs in viewModelScope, so it is
 * cancelled when the view model is cleared; a failure ends the job and is logged, as unnamed's.
 */
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job = launchLogged(block = block)
