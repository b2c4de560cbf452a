/*
 * Sends the connect switch as true only when the option id is exactly "yes", otherwise false.
 */
package pdb.app.user.irl.preference

import pdb.app.network.bean.NoDataResult
import pdb.app.repo.irl.Option
import unnamed.IrlApi

internal class SubmitYesAction(private val option: Option) {
    suspend operator fun invoke(api: IrlApi): NoDataResult =
        api.updateConnectSwitch(requestBody = mapOf("value" to (option.id == "yes")))
}
