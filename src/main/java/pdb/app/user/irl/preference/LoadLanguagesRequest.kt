/*
 * Sends the ids of the chosen language options to the languages filter endpoint and returns the
 * API result unchanged.
 */
package pdb.app.user.irl.preference

import pdb.app.network.Result
import pdb.app.repo.irl.IRLFiltersData
import pdb.app.repo.irl.LanguagesFilter
import pdb.app.repo.irl.Option
import unnamed.IrlApi

internal suspend fun loadLanguagesRequest(
    api: IrlApi,
    options: List<Option>,
): Result<IRLFiltersData> {
    return api.updateLanguagesFilter(
        LanguagesFilter(options.map { option -> option.id }),
        ""
    )
}
