/*
 * A base view model with a load state that starts at NONE, writable through mutableLoadState and
 * read-only through loadState, plus the subclass's simple class name.
 */
package pdb.app.base.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.LoadState

abstract class BaseViewModel : ViewModel() {

    private val className by lazy {
        javaClass.simpleName
    }

    val mutableLoadState = MutableStateFlow(LoadState.NONE)
    val loadState: StateFlow<LoadState> = mutableLoadState

    val TAG: String
        get() = className

    fun getModelName(): String = className
}
