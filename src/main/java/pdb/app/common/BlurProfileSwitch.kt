package pdb.app.common

import pdb.app.network.IRLSettings
import pdb.app.network.bean.EnableBody
import unnamed.ApiClientProvider
import unnamed.AppScope
import unnamed.IrlApi
import unnamed.throwIfHandled

/**
 * Turns the user's IRL profile on or off on the server (`PUT users/{id}/irl`), as the story
 * preview's "turn on" asks when the profile is off, and keeps the user's configs in step.
 */
fun UserContext.setBlurProfileOnOff(on: Boolean) {
    AppScope.launchCatching {
        ApiClientProvider.retrofit().create(IrlApi::class.java)
            .enableIrl(userId, EnableBody(enable = on)).error.throwIfHandled()
        updateConfigs { configs ->
            configs.copy(irlSettings = (configs.irlSettings ?: IRLSettings(enable = on, canChange = false)).copy(enable = on))
        }
    }
}
