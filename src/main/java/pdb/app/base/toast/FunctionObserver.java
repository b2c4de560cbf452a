/*
 * Wraps a one-argument function as a LiveData Observer, passing each onChanged value straight to
 * the function. Equality and hash code follow the wrapped function, so two wrappers around the
 * same function compare equal.
 */
package pdb.app.base.toast;

import androidx.lifecycle.Observer;

import unnamed.FunctionDelegate;
import unnamed.FunctionDelegateHolder;
import unnamed.Function1;
import unnamed.Intrinsics;

public final class FunctionObserver implements Observer, FunctionDelegateHolder {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        super();
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    /**
     * Any other Observer that also exposes a function delegate is equal when the delegates are
     * equal. Anything else is unequal.
     */
    public final boolean equals(Object o) {
        return o instanceof Observer && o instanceof FunctionDelegateHolder ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionDelegateHolder)o).getFunctionDelegate()) : false;
    }

    public final FunctionDelegate getFunctionDelegate() {
        return this.function;
    }

    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
