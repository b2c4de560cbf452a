/*
 * Sends the user's choice to enable or disable location use for the view model's user id through
 * the given UserApi, returning the API result unchanged.
 */
package pdb.app.user.irl.preference

import pdb.app.network.Result
import pdb.app.repo.user.UseLocation
import pdb.app.repo.user.UserRegionData
import unnamed.UserApi

class RegionFetcher(private val model: IRLFeedPreferenceViewModel, private val enableLocation: Boolean) : suspend (UserApi) -> Result<UserRegionData> {
    override suspend fun invoke(argument: UserApi): Result<UserRegionData> {
        return argument.updateUseLocation(model.userContext.userId, UseLocation(enableLocation))
    }
}
