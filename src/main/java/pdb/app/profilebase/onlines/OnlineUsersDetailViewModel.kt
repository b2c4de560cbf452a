/*
 * Pages through online users for a source, keeping the accumulated list and a header in one state
 * flow. Each loadUsers call returns a cold flow that emits loading, fetches one page with the
 * stored cursor, and records the header only for the first page. It then appends the users,
 * publishes the full list to state and emits only the new page. The cursor and noMore flag are
 * shared across calls, so pages should be loaded one after another.
 */
package pdb.app.profilebase.onlines

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.loading
import pdb.app.base.ui.successState
import pdb.app.repo.user.UserItem
import unnamed.ApiClientProvider
import unnamed.SourceType
import unnamed.UIState
import unnamed.UserApi
import unnamed.UserRepo
import unnamed.createChangeTracker
import unnamed.handleApiError
import unnamed.withValue

class OnlineUsersDetailViewModel : HappyBubbleViewModel() {

  data class HeaderInfo(
    val chatSource:String?,
    val coverUrl: String?,
    val title:String?,
    val subTitle:String?,
    val desc:String?,
    val descLink:String?,
    val footer:String?,
  )

  data class UiState(
    val users: UIState<List<UserItem>> = UIState.createChangeTracker(),
    val headerInfo: UIState<HeaderInfo> = UIState.createChangeTracker(),
  )

  private val _state = MutableStateFlow(UiState())
  val state: StateFlow<UiState> = _state

  private var nextCursor: String? = null
  private var noMore = false

  private var users = arrayListOf<UserItem>()
  val userRepo = UserRepo()

  private fun updateState(transform: (UiState) -> UiState) {
    _state.value = transform(_state.value)
  }

  fun loadUsers(source: SourceType, sourceId: String) = flow {
    // After the last page, no request is made and the whole accumulated list is emitted again.
    if (noMore) {
      emit(UiEvent.successState(users))
      return@flow
    }
    emit(UiEvent.loading())
    val response = ApiClientProvider.retrofit().create(UserApi::class.java).getUserDetailsList(
      source = source.key,
      sourceId = sourceId,
      nextCursor = nextCursor.orEmpty()
    )
    handleApiError(response.error, showToast = false)
    // Null data ends the flow after loading, leaving the cursor and list unchanged.
    val data = response.data ?: return@flow

    // Only the first page carries the header
    if (nextCursor.isNullOrEmpty()) {
      updateState {
        it.copy(headerInfo = withValue(it.headerInfo, HeaderInfo(data.chatSource,data.backgroundImage?.picURL, data.title, data.subTitle, data.description?.content, data.description?.targetLink,data.footer)))
      }
    }
    nextCursor = data.cursor?.nextCursor
    // A missing or empty next cursor marks the end of paging.
    noMore = nextCursor.isNullOrEmpty()
    val newUsers = data.users ?: emptyList()
    users.addAll(newUsers)
    updateState {
      // toList publishes a copy, so later appends do not alter the state value.
      it.copy(users = withValue(it.users, users.toList()))
    }
    emit(UiEvent.successState(newUsers))
  }

}
