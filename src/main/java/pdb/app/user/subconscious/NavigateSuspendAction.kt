/*
 * Navigates the controller to the route named by the current page's tag.
 */
package pdb.app.user.subconscious

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import unnamed.SubconsciousPagesState

class NavigateSuspendAction(
    private val navController: NavHostController,
    private val state: SubconsciousPagesState,
) {

    suspend fun navigate() {
        navController.navigate(
            route = state.page.tag,
            builder = {
                configureNavOptions(state, this)
            })
    }
    /**
     * launchSingleTop prevents a second copy when that route is already on top. popUpTo the same
     * tag, not inclusive, clears entries above an earlier copy.
     */
    private fun configureNavOptions(state: SubconsciousPagesState, builder: NavOptionsBuilder) {
        with(builder) {
            launchSingleTop = true
            popUpTo(state.page.tag)
        }
    }
}
