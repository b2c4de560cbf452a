/*
 * After a save succeeds, rewrites the locally held user info with the newly picked personalities
 * and gender status, then shows a success toast.
 */
package pdb.app.user.setting

import kotlin.jvm.internal.Ref
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.base.wigets.OptionPickerListView
import pdb.app.repo.user.GenderStatus
import pdb.app.wording.R as WordingR
import unnamed.toPersonality

/**
 * 保存成功后更新本地用户信息并提示
 */
internal object UpdateUserAfterSave {
    suspend fun run(
        model: UserProfileSettingViewModel,
        options: List<OptionPickerListView.Option>?,
        genderStatus: Ref.ObjectRef<GenderStatus?>
    ) {
        // When no user info is loaded, nothing is updated, but the toast still shows.
        model.getUserContext().userInfoLive.value?.let { userInfo ->
            model.getUserContext().updateUserInfo(
                userInfo.copy(
                    personalities = options?.filter { !it.pickedOption().isNullOrEmpty() }?.map {
                        // Options with no pick are dropped, and each kept option contributes its
                        // first pick as a personality. A null options list keeps the old
                        // personalities.
                        it.pickedOption()!!.first().toPersonality()
                    } ?: userInfo.personalities,
                    genderStatus = genderStatus.element ?: userInfo.genderStatus
                )
            )
        }

        AppToast.builder()
            .icon(R.drawable.ic_done)
            .message(WordingR.string.common_succes)
            .show()
    }
}
