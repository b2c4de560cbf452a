package pdb.app.user

import unnamed.ListItem
import unnamed.withValue

/**
 * 把新的 tag 列表写入 state 的 interest 字段。
 */
internal class UpdateTagsState(
    private val viewModel: HomeUserProfileViewModel,
) {
    suspend fun invoke(tags: List<ListItem>) {
        // Only the interest field changes; every other state field is carried over.
        viewModel.updateState {
            copy(
                interest = interest.withValue(tags),
            )
        }
    }
}
