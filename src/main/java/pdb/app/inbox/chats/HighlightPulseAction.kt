/*
 * Pulses animState: 1 after 300 ms, -1 after 2 s more, then onDone after 500 ms.
 */
package pdb.app.inbox.chats

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun highlightPulseAction(
    onDone: () -> Unit,
    animState: MutableIntState,
) {
    delay(300)
    animState.intValue = 1
    delay(2000)
    animState.intValue = -1
    delay(500)
    onDone()
}
