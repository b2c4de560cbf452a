/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash come from the wrapped
 * function, so two wrappers of one function compare equal.
 */
package pdb.app.base.toast

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?) = (other as? Observer<*> as? FunctionAdapter)?.let {
        functionDelegate == it.functionDelegate
    } ?: false

    override fun hashCode() = functionDelegate.hashCode()
}
