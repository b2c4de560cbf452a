/*
 * Wraps a function as a lifecycle Observer and passes each changed value to it; equality and hash
 * follow the wrapped delegate, so two wrappers of one function compare equal.
 */
package pdb.app.search.home

import androidx.lifecycle.Observer

import unnamed.Function1
import unnamed.FunctionDelegate
import unnamed.FunctionDelegateHolder

class FunctionObserver(val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionDelegateHolder {

    override val functionDelegate: FunctionDelegate
        get() = function

    /**
     * Matches any Observer that also holds an equal delegate, not only this class, and hashCode
     * uses the same delegate so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionDelegateHolder && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
