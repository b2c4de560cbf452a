/*
 * Sends the user's choice about using location, keyed by the current user id, and returns the
 * server's region data result unchanged.
 */
package pdb.app.user.irl.preference

import pdb.app.network.Result
import pdb.app.repo.user.UseLocation
import pdb.app.repo.user.UserRegionData
import unnamed.UserApi

internal class FetchRegionData(
    private val viewModel: IRLPreferenceViewModel,
    private val enableLocation: Boolean,
) {
    suspend operator fun invoke(api: UserApi): Result<UserRegionData> = api.updateUseLocation(
        uid = viewModel.userContext.userId, body = UseLocation(
            useLocation = enableLocation,
        )
    )
}
