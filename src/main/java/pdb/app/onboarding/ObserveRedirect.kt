/*
 * Turns on user configs, then watches them for the redirect flag: each config becomes its redirect
 * value, only true passes, and each true value opens the redirect dialog.
 */
package pdb.app.onboarding

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.common.UserContext
import unnamed.catchErrors

class ObserveRedirect {
    suspend operator fun invoke() {
        UserContext.instance().setConfigsEnabled(true)
        val source = UserContext.instance().configsFlow()
        val dataFlow = RedirectConfigCollector(source)
        // Only a true redirect flag reaches the dialog
        val redirectFlow = RedirectCollector(dataFlow).onEach(ShowRedirectDialog()::invoke).catchErrors()
        // The dialog is shown from onEach, so this bare collect only drives the chain and suspends
        // for as long as the config flow keeps running.
        redirectFlow.collect()
    }
}
