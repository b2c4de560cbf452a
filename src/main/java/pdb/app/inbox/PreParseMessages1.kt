/*
 * Calls preParseTarget on every message and returns the same list.
 */
package pdb.app.inbox

import pdb.app.repo.inbox.InboxMessage

class PreParseMessages1(val list: List<InboxMessage>) {
    operator fun invoke() = list.onEach { it.preParseTarget() }
}
