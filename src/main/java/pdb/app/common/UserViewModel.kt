package pdb.app.common

import androidx.lifecycle.ViewModel

abstract class UserViewModel : ViewModel() {

    fun getUserContext(): UserContext = UserContext.current()

    /**
     * Lazy so reflection on the class name runs at most once per instance.
     */
    val className: String by lazy { this.javaClass.simpleName }
}
