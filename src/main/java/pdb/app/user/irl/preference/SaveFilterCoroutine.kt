/*
 * Sends one filter change to the server for the given tab, mapping the filter id to the chosen
 * option's id.
 */
package pdb.app.user.irl.preference

import pdb.app.network.Result
import pdb.app.repo.irl.IRLFiltersData
import pdb.app.repo.irl.Option
import unnamed.AppComponent
import unnamed.IrlApi

suspend fun saveFilterCoroutine(id: String, setting: Option, tab: String): Result<IRLFiltersData> {
    val api = AppComponent.retrofit().create(IrlApi::class.java)
    return api.updateFilters(mapOf(id to setting.id), tab)
}
