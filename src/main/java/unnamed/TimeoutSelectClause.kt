@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.SelectClause
import kotlinx.coroutines.selects.SelectClause0Impl
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

/**
 * Select clause that gets selected once [timeMillis] have elapsed,
 * or immediately when the timeout is not positive.
 */
class TimeoutSelectClause(private val timeMillis: Long) {
    /**
     * The cast erases the typed receiver so the bound reference fits the untyped registration
     * signature SelectClause0Impl expects.
     */
    @Suppress("UNCHECKED_CAST")
    fun asClause(): SelectClause {
        return SelectClause0Impl(
            this,
            TimeoutSelectClause::register as (clauseObject: Any, select: SelectInstance<*>, param: Any?) -> Unit
        )
    }

    private fun register(select: SelectInstance<*>, ignoredParam: Any?) {
        // A zero or negative timeout selects at once without scheduling anything.
        if (timeMillis <= 0L) {
            select.selectInRegistrationPhase(Unit)
        } else {
            val action = Runnable { select.trySelect(this@TimeoutSelectClause, Unit) }
            select as SelectImplementation<*>
            val context = select.context
            // The pending timeout is disposed when the select completes, so a select won by
            // another clause does not fire it later.
            select.disposeOnCompletion(context.delay.invokeOnTimeout(timeMillis, action, context))
        }
    }

}
