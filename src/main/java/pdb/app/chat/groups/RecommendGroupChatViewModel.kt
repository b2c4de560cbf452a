/*
 * Supplies the recommended group chat list as a Paging 3 pager held in a StateFlow. The
 * constructor calls reset, so uiState holds a pager before any screen collects it, and each later
 * reset publishes a fresh pager. The pager builds a GroupChatPagingSource, which asks GroupChatApi
 * for recommendations with the current cursor on the IO dispatcher. Each result becomes a
 * GroupChatItem with colored labels, and the first three entries of the first page also get a rank
 * overlay.
 */
package pdb.app.chat.groups

import androidx.compose.ui.graphics.Color
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.ui.BaseViewModel
import pdb.app.im.api.GroupChatApi
import pdb.app.wording.R as WordingR
import unnamed.AppComponent
import unnamed.AppScope
import unnamed.GroupChatItem
import unnamed.MemberLabel
import unnamed.getColorCompat
import unnamed.logError

class RecommendGroupChatViewModel : BaseViewModel() {

    /**
     * Replaced as a whole on each reset, so collectors see a new pager rather than a refreshed
     * one.
     */
    data class UiState(
        val pager: Pager<String, GroupChatItem>,
    )

    /**
     * Null only until init runs reset.
     */
    private val _uiState = MutableStateFlow<UiState?>(null)
    val uiState: StateFlow<UiState?> = _uiState

    init {
        reset()
    }

    fun reset() {
        _uiState.value = UiState(
            pager = Pager(PagingConfig(pageSize = 10, prefetchDistance = 15), null) { createChatPager() },
        )
    }

    /**
     * A cursor-keyed source: the key is the server's nextCursor string, and the first load uses
     * null.
     */
    private class GroupChatPagingSource :
        PagingSource<String, GroupChatItem>() {
        override suspend fun load(params: LoadParams<String>): LoadResult<String, GroupChatItem> {
            try {
                return withContext(Dispatchers.IO) {
                    // A new API proxy is created on every load.
                    val response = AppComponent.apiClient().create(GroupChatApi::class.java)
                        .getRecommendations(params.key)

                    // A null result list still yields a page, which is empty and takes its nextKey
                    // from the cursor.
                    val results = response.data.result?.mapIndexed { index, item ->
                        GroupChatItem(
                            name = item.groupChat.name,
                            nameNoti = item.groupChat.lastMessage?.text,
                            imageURL = item.groupChat.icon.picURL,
                            isVerified = false,
                            isPrivate = item.needWatch == false,
                            labels = buildList {
                                // Counts below 10 show as "<10", so 7 shows as <10 and 42 shows as
                                // 42.
                                item.groupChat.memberCount?.let { count ->
                                    add(
                                        MemberLabel(
                                            text = if (count < 10) "<10" else count.toString(),
                                            color = AppScope.context.getColorCompat(R.color.solid_viva_moodpurple)
                                                .let(::Color),
                                            icon = R.drawable.ic_discussions_bold,
                                        )
                                    )
                                }
                                // An empty topic name is skipped, while the language label below
                                // is skipped only when its name is null.
                                item.groupChat.topic?.name?.takeIf { it.isNotEmpty() }?.let {
                                    add(
                                        MemberLabel(
                                            text = it,
                                            color = AppScope.context.getColorCompat(R.color.solid_viva_sakurapink)
                                                .let(::Color),
                                        )
                                    )
                                }
                                item.groupChat.language?.name?.let {
                                    add(
                                        MemberLabel(
                                            text = it,
                                            color = AppScope.context.getColorCompat(R.color.solid_viva_darkgolden)
                                                .let(::Color),
                                        )
                                    )
                                }
                            },
                            // The first three entries of the first page are ranked when awards are shown
                            overlayText = if (item.showAward == true && params.key.isNullOrEmpty() && index <= 2) {
                                // The rank is index + 1, so index 0 formats as number 1, and a
                                // null or empty key marks the first page.
                                AppScope.context.getString(
                                    WordingR.string.chat_group_recommend_daily_no_x,
                                    index + 1
                                )
                            } else null,
                            overlayColor = if (item.showAward == true && params.key.isNullOrEmpty() && index <= 2) {
                                // Index 0 gets orange_04, index 1 the same color at 60% alpha and
                                // index 2 orange_01 at 30%. The guard keeps the index at 2 or
                                // below, so the else branch only completes the when.
                                when (index) {
                                    0 -> Color(AppScope.context.getColorCompat(R.color.orange_04))
                                    1 -> Color(AppScope.context.getColorCompat(R.color.orange_04)).copy(
                                        alpha = 0.6f
                                    )
                                    2 -> Color(AppScope.context.getColorCompat(R.color.orange_01))
                                        .copy(alpha = 0.3f)
                                    else -> Color.Unspecified
                                }
                            } else Color.Unspecified,
                            channelId = item.groupChat.channelID,
                            channelType = item.groupChat.channelType,
                            groupId = item.groupChat.id,
                            memberCount = item.groupChat.memberCount ?: 0
                        )
                    }.orEmpty()

                    // Paging only moves forward, and a null nextCursor ends paging.
                    LoadResult.Page(
                        data = results,
                        prevKey = null,
                        nextKey = response.data.cursor?.nextCursor,
                    )
                }
            } catch (e: Throwable) {
                // Any failure, whether in the network call or in mapping, is logged and returned
                // as an error result, so the pager reports a failed load instead of throwing.
                e.logError()
                return LoadResult.Error(e)
            }
        }

        /**
         * Refreshes from the first page, since pages carry no previous key and earlier items could
         * not be loaded again otherwise.
         */
        override fun getRefreshKey(state: PagingState<String, GroupChatItem>): String? {
            return null
        }
    }

    companion object {
        /**
         * Called by the pager each time it needs a source, including after invalidation, so every
         * source is a new instance.
         */
        private fun createChatPager(): PagingSource<String, GroupChatItem> = GroupChatPagingSource()
    }
}
