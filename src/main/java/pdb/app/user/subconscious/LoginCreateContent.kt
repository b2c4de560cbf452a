/*
 * LoginCreateBody delegates entirely to the activity's SubconsciousScreen composable.
 */
package pdb.app.user.subconscious

import androidx.compose.runtime.Composable

class LoginCreateContent(
    private val activity: SubconsciousActivity
) {
    @Composable
    fun LoginCreateBody() {
        activity.SubconsciousScreen()
    }
}
