/*
 * Casts each emitted value to a list and forwards a fresh copy downstream. Lists over 1000 items
 * are copied on Dispatchers.Default, and a non-list value fails the cast.
 */
package pdb.app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ChunkedFlowCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        value as List<Any?>

        // Large lists are copied off the calling thread
        val update =

            if (value.size > 1000)
                withContext(Dispatchers.Default) {
                    value.toList()
                }
            else {

                value.toList()
            }

        downstream.emit(update)
    }
}
