/*
 * Sends one filter change, mapping the filter id to the chosen option id, for the given tab. It
 * uses an IrlApi created from the app's Retrofit instance.
 */
package pdb.app.user.irl.preference

import pdb.app.network.Result
import pdb.app.repo.irl.IRLFilter
import pdb.app.repo.irl.IRLFiltersData
import pdb.app.repo.irl.Option
import unnamed.IrlApi
import unnamed.AppComponent

internal suspend fun setFilterSetting(
    filter: IRLFilter,
    setting: Option,
    tab: String,
): Result<IRLFiltersData> {
    return AppComponent.retrofit().create(IrlApi::class.java)
        .updateFilters(mapOf(filter.id to setting.id), tab)
}
