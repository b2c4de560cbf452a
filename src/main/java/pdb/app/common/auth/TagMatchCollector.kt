/*
 * Calls finishPage when an emitted email data state's tag equals this screen's request tag; states
 * with other tags are ignored.
 */
package pdb.app.common.auth

import pdb.app.common.auth.EmailDataState as TaggedState
import unnamed.finishPage

internal class TagMatchCollector(
    private val requestTag: String,
    private val fragment: EmailCodeVerifyFragment,
) : suspend (TaggedState) -> Unit {
    override suspend fun invoke(value: TaggedState) {
        with(fragment) {
            if (value.tag == requestTag) {
                finishPage()
            }
        }
    }
}
