package pdb.app.profilebase.onlines

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.loaded
import pdb.app.base.ui.loading
import pdb.app.base.ui.withUsers
import pdb.app.repo.user.UserItem
import unnamed.ApiClient
import unnamed.SourceType
import unnamed.UIState
import unnamed.UserApi
import unnamed.UserRepo
import unnamed.createChangeTracker
import unnamed.handleError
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
    // Once the last page is reached, no request is made; the accumulated list is re-emitted so
    // collectors still receive a result.
    if (noMore) {
      emit(UiEvent.withUsers(users))
      return@flow
    }
    emit(UiEvent.loading())
    val response = ApiClient.mainApiClient.create(UserApi::class.java).getUserDetailsList(
      source = source.key,
      sourceId = sourceId,
      cursor = nextCursor
    )
    handleError(response.error, showToast = false)

    // Only the first page carries the header
    if (nextCursor.isNullOrEmpty()) {
      updateState {
        it.copy(headerInfo = withValue(it.headerInfo, HeaderInfo(response.data.chatSource,response.data.backgroundImage?.picURL, response.data.title, response.data.subTitle, response.data.description?.content, response.data.description?.targetLink,response.data.footer)))
      }
    }
    // A null or empty next cursor is taken as the last page, so later calls skip the request.
    nextCursor = response.data.cursor?.nextCursor
    noMore = nextCursor.isNullOrEmpty()
    val newUsers = response.data.users ?: emptyList()
    // Pages accumulate in order; the state gets a copy, so later appends do not alter an emitted
    // value.
    users.addAll(newUsers)
    updateState {
      it.copy(users = withValue(it.users, users.toList()))
    }
    // Only this page's users are emitted, while the state holds the full list.
    emit(UiEvent.loaded(newUsers))
  }

}
