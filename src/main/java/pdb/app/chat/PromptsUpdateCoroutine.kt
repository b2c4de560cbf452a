/*
 * Passes the prompts list and its display state to the fragment's prompts view, if there is one.
 */
package pdb.app.chat

import unnamed.PromptsState

class PromptsUpdateCoroutine(val fragment: ChatFragment) {
    suspend fun run(state: PromptsState) {
        fragment.promptsView?.setPrompts(state.prompts)
        fragment.promptsView?.showState(state.state)
    }
}
