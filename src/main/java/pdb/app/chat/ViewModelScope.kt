/*
 * Provides a named coroutine scope for main-thread work. SupervisorJob keeps one failed child from
 * cancelling its siblings, and Main.immediate skips redispatch when already on the main thread.
 */
package pdb.app.chat

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import unnamed.ScopeContexts

class ViewModelScope(name: String) : CoroutineScope {
    override val coroutineContext: CoroutineContext = CoroutineName(name) + SupervisorJob() + Dispatchers.Main.immediate + ScopeContexts.extraElement()
}
