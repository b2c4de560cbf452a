/*
 * Flow that turns a stream of user info into the user's selected languages via
 * UserLanguagesEmitter, skipping users with none selected.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.bean.SelectedLanguages
import pdb.app.repo.user.UserInfo

class UserLanguagesCollector(private val source: Flow<UserInfo>) : Flow<SelectedLanguages> {

    override suspend fun collect(collector: FlowCollector<SelectedLanguages>) {
        source.collect(UserLanguagesEmitter(collector))
    }
}
