package pdb.app.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import pdb.app.common.UserContext
import unnamed.catchErrors
import unnamed.userInterestsFlow

/**
 * 加载用户兴趣 tag：请求兴趣数据流，转成 Interest 列表，映射并重排后切到 IO 调度器上执行，
 * 用 collectLatest 把最新结果写入 state。
 */
internal class LoadUserInterests(
    private val viewModel: HomeUserProfileViewModel,
) {
    suspend fun invoke(scope: CoroutineScope, userId: String) {
        // Errors are caught before the mapping stage, and all upstream work runs on the IO
        // dispatcher.
        val userInterestTagFlow = TagChunkFlow(
            InterestListFlow(
                userInterestsFlow(
                    viewModel.profileRepo.api,
                    UserContext.Companion.currentUserId(),
                    userId,
                ),
            ).catchErrors(),
        ).flowOn(Dispatchers.IO)
        // collectLatest cancels an unfinished state write when a newer tag list arrives.
        userInterestTagFlow.collectLatest { tags ->
            UpdateTagsState(viewModel).invoke(tags)
        }
    }
}
