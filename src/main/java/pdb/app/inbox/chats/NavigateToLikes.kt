/*
 * Navigates the given controller to its likes route from a coroutine.
 */
package pdb.app.inbox.chats

import androidx.navigation.NavHostController

internal suspend fun navigateToLikes(navController: NavHostController) {
    navController.navigate("likes")
}
