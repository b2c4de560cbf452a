/*
 * Builds a new UI state whose division data pairs the user's stored region divisions with newly
 * chosen division data. That state is applied through the view model's state update.
 */
package pdb.app.user.setting

import pdb.app.repo.user.UserDivisionData
import unnamed.Region
import unnamed.withValue

/**
 * 静态工具：用选中的地区数据更新界面状态
 */

internal object UpdateDivisions {
    /**
     * Returns a copy of c with only divisionData replaced. If the user info or its region is null,
     * the Region is built with null divisions.
     */
    fun withDivisions(
        model: UserProfileSettingViewModel,
        data: UserDivisionData,
        c: UserProfileSettingViewModel.UiState,
    ): UserProfileSettingViewModel.UiState {
        return c.copy(
            divisionData = c.divisionData.withValue(
                Region(
                    model.getUserContext().userInfoLive.value?.region?.divisions,
                    data
                )
            )
        )
    }

    suspend fun run(
        model: UserProfileSettingViewModel,
        data: UserDivisionData,
    ) {
        model.applyStateUpdate {
            withDivisions(model, data, it)
        }
    }
}
