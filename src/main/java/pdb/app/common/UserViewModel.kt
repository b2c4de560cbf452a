package pdb.app.common

import androidx.lifecycle.ViewModel

abstract class UserViewModel : ViewModel() {

    fun getUserContext(): UserContext = UserContext.current()

    /** The same as [getUserContext], as its callers read it. */
    val userContext: UserContext
        @JvmName("userContext") get() = UserContext.current()

    /**
     * Lazy so reflection on the class name runs at most once per instance.
     */
    val TAG: String by lazy { this.javaClass.simpleName }
}
