/*
 * Saves one picked profile option for the current user without touching the UI. A pronoun option
 * goes to the pronoun endpoint, and the resulting gender status is passed back through the shared
 * Ref. Any other option is saved as a vote on that option's id.
 */
package pdb.app.user.setting

import kotlin.jvm.internal.Ref
import pdb.app.base.wigets.OptionPickerListView
import pdb.app.repo.user.GenderStatus
import pdb.app.repo.user.PronounBody
import unnamed.ignoreFail

/**
 * 静态工具：接口调用（无 UI）
 */
internal object SaveOption {
    suspend fun run(
        model: UserProfileSettingViewModel,
        option: OptionPickerListView.Option,
        genderStatus: Ref.ObjectRef<GenderStatus?>
    ) {
        if (option.system() == "pronoun") {
            val userApi = model.getRepositoryOf().userApi
            val userId = model.getUserContext().userId
            // Every picked pronoun name is sent; when nothing is picked, an empty list is sent.
            val body = PronounBody(option.pickedOption()?.map { it.name() } ?: emptyList())
            val result = userApi.updatePronouns(userId, body)
            result.error.ignoreFail()
            // If the response has no data, the Ref is set to null, and UpdateUserAfterSave then
            // keeps the user's old gender status.
            genderStatus.element = result.data?.genderStatus
        } else {
            val pickedOption = option.pickedOption()
            // When nothing is picked, the literal "0" is sent as the choice; otherwise only the
            // first picked option's id is voted.
            if (pickedOption == null || pickedOption.isEmpty()) {
                model.getRepositoryOf().voteOn(
                    model.getUserContext().userId, option.id(), "0"
                )
            } else model.getRepositoryOf().voteOn(
                model.getUserContext().userId, option.id(), pickedOption.first().id()
            )
        }
    }
}
