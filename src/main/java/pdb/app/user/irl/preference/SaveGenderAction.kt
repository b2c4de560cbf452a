/*
 * Confirms the chosen gender by sending the option's id to the IRL API and returns the result.
 */
package pdb.app.user.irl.preference

import pdb.app.network.bean.NoDataResult
import pdb.app.repo.irl.GenderBody
import pdb.app.repo.irl.Option
import unnamed.IrlApi

internal class SaveGenderAction(private val option: Option) {
    suspend operator fun invoke(api: IrlApi): NoDataResult = api.genderConfirm(
        body = GenderBody(option.id),
    )
}
