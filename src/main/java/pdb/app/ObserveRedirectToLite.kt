/*
 * Shows the redirect dialog each time user configs report redirectToLite as true; the terminal
 * collect() starts the chain, and errors pass through catchErrors.
 */
package pdb.app

import unnamed.catchErrors
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun observeRedirectToLite(activity: HomeActivity) {
    BooleanFilterFlow(
        RedirectToLiteFlow(
            activity.userContext.userConfigsFlow()
        )
    )
        .onEach {
            RedirectDialogShower(activity)(it == true)
        }
        .catchErrors()
        .collect()
}
