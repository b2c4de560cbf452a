package pdb.app.chat.groups

import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.models.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.common.UserViewModel
import pdb.app.im.api.GroupChatApi
import pdb.app.im.api.GroupType
import pdb.app.im.api.models.GroupInfo
import pdb.app.im.api.models.GroupMember
import pdb.app.im.api.models.UserModel
import pdb.app.network.Language
import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.MemberOp
import unnamed.UIState
import unnamed.initial
import unnamed.withValue

/**
 * The model of a group chat's info and member screens: the group (its name, whether it is public,
 * its members), and the member search of the pickers (add, remove, moderators, new owner).
 */
class ManageGroupInfoViewModel : UserViewModel() {

    /** What the group info form shows. */
    data class UiState(
        val groupInfo: UIState<GroupInfo> = UIState.initial(),
        val name3: UIState<String?> = UIState.initial(),
        val isPublic: UIState<Boolean?> = UIState.initial(),
        val members: List<UserModel> = emptyList(),
        val language2: UIState<Language?> = UIState.initial(),
        val related: UIState<Router.SearchResult?> = UIState.initial(),
    )

    data class MemberState(
        val members: List<GroupMember> = emptyList(),
    )

    /** The members and the member pickers' search. */
    data class GroupInfoState(
        val memberState: MemberState = MemberState(),
        val searchMemberList: List<GroupMember> = emptyList(),
        val searchResult: Collection<UserModel>? = null,
        val searchResultList: List<UserModel> = emptyList(),
        val muteState: UIState<Boolean> = UIState(false),
    )

    /** A search of the member pickers; a cancelling one clears the search. */
    data class SearchRequest(
        val keyword: String = "",
        val op: MemberOp? = null,
        val cancelReq: Boolean = false,
    )

    /** A chat the user is in, offered when inviting members. */
    data class ChannelMember(val channel: Channel)

    val api: GroupChatApi by lazy { ApiClientProvider.retrofit().create(GroupChatApi::class.java) }

    /** The group; null while a new group is made. */
    var groupId: String? = null
        private set

    private val mutableUiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = mutableUiState

    private val mutableGroupInfoState = MutableStateFlow(GroupInfoState())

    val groupInfoState: StateFlow<GroupInfoState> = mutableGroupInfoState

    private var searchRequest: SearchRequest? = null

    fun applyState(block: GroupInfoState.() -> GroupInfoState) {
        mutableGroupInfoState.value = mutableGroupInfoState.value.block()
    }

    fun modifyState(block: (GroupInfoState) -> GroupInfoState) {
        mutableGroupInfoState.value = block(mutableGroupInfoState.value)
    }

    fun setSearchRequest(req: SearchRequest?) {
        searchRequest = req
    }

    fun getSearchRequest(): SearchRequest? = searchRequest

    /** [list] over the members held: a member found again is replaced, a new one added. */
    fun mergeMembers(list: List<GroupMember>): List<GroupMember> {
        val fresh = list.associateBy { it.id }
        val held = groupInfoState.value.memberState.members
        return held.map { fresh[it.id] ?: it } + list.filter { m -> held.none { it.id == m.id } }
    }

    /** Loads the group [id]: its info, name, publicity and members. */
    fun load(id: String) {
        groupId = id
        viewModelScope.launch {
            runCatching { api.getGroupChat(id) }
                .onSuccess { result ->
                    if (ErrorHandling.handleApiError(result.error)) return@onSuccess
                    val info = result.data ?: return@onSuccess
                    setGroupInfo(info)
                }
                .onFailure { ErrorHandling.showError(it) }
        }
    }

    fun setGroupInfo(info: GroupInfo) {
        groupId = info.id
        val chat = info.groupChat
        mutableUiState.value = uiState.value.let {
            it.copy(
                groupInfo = it.groupInfo withValue info,
                name3 = it.name3 withValue chat.name,
                isPublic = it.isPublic withValue (chat.groupChatType == GroupType.Public().groupChatType),
                members = chat.members,
            )
        }
        applyState { copy(memberState = MemberState(chat.members)) }
    }
}
