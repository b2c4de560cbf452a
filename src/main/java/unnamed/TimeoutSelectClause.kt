package unnamed

/**
 * Select clause that gets selected once [timeMillis] have elapsed,
 * or immediately when the timeout is not positive.
 */
class TimeoutSelectClause(private val timeMillis: Long) {
    /**
     * The cast erases the typed receiver so the bound reference fits the untyped registration
     * signature ChainLink expects.
     */
    @Suppress("UNCHECKED_CAST")
    fun asClause(): SelectClause {
        return ChainLink(
            this,
            TimeoutSelectClause::register as (clauseObject: Any, select: SelectInstance<*>, param: Any?) -> Unit
        )
    }

    private fun register(select: SelectInstance<*>, ignoredParam: Any?) {
        // A zero or negative timeout selects at once without scheduling anything.
        if (timeMillis <= 0L) {
            select.selectInstantly(Unit)
        } else {
            val action = Runnable { select.selectWith(this@TimeoutSelectClause, Unit) }
            select as SelectImplementation<*>
            val context = select.context
            // The pending timeout is disposed when the select completes, so a select won by
            // another clause does not fire it later.
            select.disposeOnCompletion(context.delay.invokeOnTimeout(timeMillis, action, context))
        }
    }

}
