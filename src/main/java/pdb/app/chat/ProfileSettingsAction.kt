/*
 * Function value that routes to the user profile settings screen.
 */
package pdb.app.chat

import pdb.app.base.router.Router

object ProfileSettingsAction : () -> Unit {
    override fun invoke() {
        Router.toUserProfileSetting()
    }
}
