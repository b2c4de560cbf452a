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
import unnamed.ImageUploader2
import unnamed.getPersonalityType
import pdb.app.fundation.CropImageFragment
import unnamed.ErrorHandling
import unnamed.MemberOp
import unnamed.UIState
import unnamed.initial
import unnamed.withValue
import unnamed.GroupRole
import unnamed.GroupMemberItem
import unnamed.LoadState
import unnamed.SceneType
import unnamed.UserApi
import unnamed.handleApiError
import pdb.app.im.api.TransferBody
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.Job
import pdb.app.common.UserContext
import pdb.app.im.api.CreateGroupBody
import unnamed.ChatManager
import unnamed.Logger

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
        /** The member picker's list: the members (or people) its scene acts on. */
        val managerList: List<UserModel> = emptyList(),
        /** The picker's search matches in [managerList]; null while nothing is searched. */
        val searchMemberList: List<UserModel>? = null,
        /** How loading the banned users stands. */
        val unbanState: LoadState = LoadState.NONE,
        /** How making the group from the form stands; SUCCESS once the server has it ([groupInfo]). */
        val createState: UIState<LoadState?> = UIState.initial(),
        /** SUCCESS once the user left the group. */
        val leaveState: UIState<LoadState?> = UIState.initial(),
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
        /** The member grid's cells, ordered by role. */
        val members2: UIState<List<GroupMemberItem>> = UIState.initial(),
        /** The user's own role in the group. */
        val memberType: GroupRole = GroupRole.Member,
        /** The new group's cropped picture; its metadata is the uploaded image's, once uploaded. */
        val avatarResult: UIState<CropImageFragment.CropResult?> = UIState.initial(),
    )

    /** A search of the member pickers; a cancelling one clears the search. */
    data class SearchRequest(
        val keyword: String = "",
        val op: MemberOp? = null,
        val cancelReq: Boolean = false,
    )

    /** A chat the user is in, offered when inviting members: as a user, the chat's other member. */
    data class ChannelMember(val channel: Channel) : UserModel {
        private val user get() = channel.members.map { it.user }.let { all -> all.firstOrNull { !UserContext.isCurrentUser(it.id) } ?: all.first() }
        override val id: String get() = user.id
        override fun getName(): String = user.name
        override fun getMbti(): String? = getPersonalityType(user)
        override fun getCover(): String? = user.image
        override fun name(): String = user.name
        override fun coverUrl(): String? = user.image
        override fun personalities(): String? = getMbti()
        override fun desc(): String = ""
        override fun showOnline(): Boolean = false
        override fun showChatIcon(): Boolean = false
        override fun followStatus(): String = ""
        override fun blockStatus(): String = ""
        override fun updateRelationState(relation: String?, state: String?) {}
    }

    val imageUploader by lazy { ImageUploader2() }

    val api: GroupChatApi by lazy { ApiClientProvider.retrofit().create(GroupChatApi::class.java) }

    /** The group; null while a new group is made. */
    var groupId: String? = null
        private set

    private val mutableUiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = mutableUiState

    private val mutableGroupInfoState = MutableStateFlow(GroupInfoState())

    val groupInfoState: StateFlow<GroupInfoState> = mutableGroupInfoState

    private var searchRequest: SearchRequest? = null

    private val pickerSearch = MutableStateFlow("")

    /** The next page of the picker's people to load (Add: whom the user follows; Unban: the banned); null: no more. */
    private var pickerCursor: String? = ""

    /** The picker's latest page load; an earlier one still running is not applied. */
    private var pickerLoad = 0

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
                language2 = it.language2 withValue chat.language,
                related = it.related withValue chat.relatedSource?.toSearchResult(),
            )
        }
        val myRole = chat.members.firstOrNull { UserContext.isCurrentUser(it.id) }?.role
        applyState {
            copy(
                memberState = MemberState(chat.members),
                members2 = members2 withValue chat.members.sortedWith(MemberRoleComparator()).map(::GroupMemberItem),
                memberType = listOf(GroupRole.Admin, GroupRole.Mod).firstOrNull { it.role == myRole } ?: GroupRole.Member,
            )
        }
    }

    /** Loads the group again (after its members changed). */
    fun fetchGroupInfo() {
        groupId?.let(::load)
    }

    /** While [owner] lives, the picker's search matches follow the keyword and the list. */
    fun observeSearch(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            combine(pickerSearch, uiState) { keyword, state ->
                if (keyword.isEmpty()) null else state.managerList.filter { it.name.contains(keyword, ignoreCase = true) }
            }.collect { found -> if (searchScene != SceneType.Add) mutableUiState.update { it.copy(searchMemberList = found) } }
        }
    }

    /** The scene of the picker's last search: inviting (Add) searches the user's chats instead of the list. */
    private var searchScene: SceneType? = null

    private var chatSearch: Job? = null

    fun search(keyword: String, scene: SceneType) {
        searchScene = scene
        pickerSearch.value = keyword.trim()
        if (scene != SceneType.Add) return
        val req = SearchRequest(keyword.trim(), MemberOp.Add, cancelReq = keyword.isBlank())
        chatSearch?.cancel()
        chatSearch = viewModelScope.launch {
            flow { with(MemberSearchCollector(this@ManageGroupInfoViewModel)) { invoke(req) } }
                .catch { ErrorHandling.showError(it) }
                .collect { found -> mutableUiState.update { it.copy(searchMemberList = found?.toList()) } }
        }
    }

    /** While [owner] lives, the picker lists the group's members that [pick] keeps. */
    private fun listMembers(owner: LifecycleOwner, pick: (GroupMember) -> Boolean) {
        owner.lifecycleScope.launch {
            groupInfoState.collect { state ->
                mutableUiState.update { it.copy(managerList = state.memberState.members.filter(pick)) }
            }
        }
    }

    /** Removing members: all but the owner and the user. */
    fun startLoadingMembers(owner: LifecycleOwner) =
        listMembers(owner) { it.role != GroupRole.Admin.role && !UserContext.isCurrentUser(it.id) }

    /** Adding moderators: the plain members; removing them: the moderators. */
    fun applyMemberOp(scene: SceneType, owner: LifecycleOwner) = listMembers(owner) {
        if (scene == SceneType.RemoveMod) it.role == GroupRole.Mod.role
        else it.role != GroupRole.Mod.role && it.role != GroupRole.Admin.role
    }

    /** A new owner: any other member. */
    fun loadRemovedMembers(owner: LifecycleOwner) = listMembers(owner) { !UserContext.isCurrentUser(it.id) }

    /** Picking members: any other member. */
    fun loadManagers(owner: LifecycleOwner) = listMembers(owner) { !UserContext.isCurrentUser(it.id) }

    /** Inviting: the list starts again from the first page of the people the user follows. */
    fun observeMembers(userContext: UserContext, owner: LifecycleOwner) {
        pickerCursor = ""
        mutableUiState.update { it.copy(managerList = emptyList()) }
    }

    /** The next page of the people the picker offers: whom the user follows and is not in the group (Add), or the banned users (Unban). */
    fun loadMembers(scene: SceneType, owner: LifecycleOwner) {
        val id = groupId ?: return
        val cursor = pickerCursor ?: return
        if (scene != SceneType.Add && scene != SceneType.Unban) return
        pickerCursor = null
        val load = ++pickerLoad
        owner.lifecycleScope.launch {
            if (scene == SceneType.Unban) mutableUiState.update { it.copy(unbanState = LoadState.LOADING) }
            runCatching {
                val result = if (scene == SceneType.Add) {
                    ApiClientProvider.retrofit().create(UserApi::class.java).queryFollowingUser(UserContext.currentUserId(), cursor)
                } else api.banedUsers(id, cursor)
                check(!result.error.handleApiError()) { "${result.error.message}" }
                result.data
            }.onSuccess { data ->
                if (load != pickerLoad) return@onSuccess
                val inGroup = uiState.value.members.map { it.id }.toSet()
                val people = data.result.filter { it.id !in inGroup }.map { GroupMember(false, "", it) }
                pickerCursor = data.cursor.nextCursor.takeIf { it.isNotEmpty() }
                mutableUiState.update { it.copy(managerList = it.managerList + people, unbanState = LoadState.SUCCESS) }
            }.onFailure {
                if (load != pickerLoad) return@onFailure
                pickerCursor = cursor
                mutableUiState.update { it.copy(unbanState = LoadState.ERROR) }
                ErrorHandling.showError(it)
            }
        }
    }

    /** The banned users, from the first page, with the search cleared. */
    fun resetSearch(owner: LifecycleOwner) {
        pickerSearch.value = ""
        pickerCursor = ""
        mutableUiState.update { it.copy(managerList = emptyList()) }
        loadMembers(SceneType.Unban, owner)
    }

    /** Ends the group chat (its owner's action). */
    fun disband() {
        viewModelScope.launch {
            runCatching { deleteGroup() }
                .onSuccess { it.error.handleApiError() }
                .onFailure { ErrorHandling.showError(it) }
        }
    }

    /** Hands the group to [user]. */
    fun handleMember(user: UserModel) {
        groupId ?: return
        viewModelScope.launch {
            runCatching { transferOwnership(user).error.handleApiError() }
                .onSuccess { fetchGroupInfo() }
                .onFailure { ErrorHandling.showError(it) }
        }
    }

    private var avatarJob: Job? = null

    /** The cropped picture, uploaded ([updateAvatar]); an existing group takes it as its icon. */
    fun setAvatar(crop: CropImageFragment.CropResult) {
        applyState { copy(avatarResult = avatarResult withValue crop) }
        avatarJob?.cancel()
        avatarJob = viewModelScope.launch {
            runCatching {
                updateAvatar(crop)
                groupId?.let { edit(it, CreateGroupBody(icon = groupInfoState.value.avatarResult.value?.metadata)) }
            }.onFailure { ErrorHandling.showError(it) }
        }
    }

    fun setName(name: String) = change({ copy(name3 = name3 withValue name) }) { CreateGroupBody(name = name) }

    fun setLanguage(language: Language) = change({ copy(language2 = language2 withValue language) }) { CreateGroupBody(languageID = language.id) }

    fun setRelated(result: Router.SearchResult) =
        change({ copy(related = related withValue result) }) { CreateGroupBody(relatedSource = result.relatedSourceOf()) }

    /** A new group keeps [local] for its creation; an existing one sends [body] to the server, which gives the group back. */
    private fun change(local: UiState.() -> UiState, body: () -> CreateGroupBody) {
        val id = groupId
        if (id == null) mutableUiState.update(local) else viewModelScope.launch { runCatching { edit(id, body()) }.onFailure { ErrorHandling.showError(it) } }
    }

    private suspend fun edit(id: String, body: CreateGroupBody) {
        val result = createGroupRequest(id, body)
        if (!result.error.handleApiError()) result.data?.let(::setGroupInfo)
    }

    /** Public or private: kept for a new group, converted on the server for an existing one. */
    fun setPublic(isPublic: Boolean) {
        val id = groupId
        viewModelScope.launch {
            runCatching { id == null || !setGroupPublicity(id, isPublic) }
                .onSuccess { done -> if (done) mutableUiState.update { it.copy(isPublic = it.isPublic withValue isPublic) } }
                .onFailure { ErrorHandling.showError(it) }
        }
    }

    /** Makes the group of the form on the server (its picture uploaded first); the state then holds it. */
    fun create() {
        viewModelScope.launch {
            mutableUiState.update { it.copy(createState = it.createState withValue LoadState.LOADING) }
            avatarJob?.join()
            val info = runCatching { createGroupFromState() }
                .map { result -> result.data.takeUnless { result.error.handleApiError() } }
                .onFailure { ErrorHandling.showError(it) }.getOrNull()
            info?.let(::setGroupInfo)
            mutableUiState.update { it.copy(createState = it.createState withValue if (info != null) LoadState.SUCCESS else LoadState.ERROR) }
        }
    }

    /** Leaves the group, reporting it when [byReport] ([GroupRequestAction]). */
    fun leave(byReport: Boolean) {
        viewModelScope.launch {
            runCatching { GroupRequestAction(byReport, this@ManageGroupInfoViewModel)() }
                .onSuccess { if (!it.error.handleApiError()) mutableUiState.update { s -> s.copy(leaveState = s.leaveState withValue LoadState.SUCCESS) } }
                .onFailure { ErrorHandling.showError(it) }
        }
    }

    /** Follows the group chat's mute state on the chat client ([ChannelLoader]) while the model lives. */
    fun observeMute(cid: String) {
        viewModelScope.launch { runCatching { ChannelLoader(cid, this@ManageGroupInfoViewModel)() }.onFailure { Logger.logError("Group", it) } }
    }

    /** Mutes or unmutes the group chat [cid] for the user. */
    fun setMuted(cid: String, muted: Boolean) {
        val (type, id) = cid.split(':', limit = 2)
        viewModelScope.launch {
            runCatching {
                val client = ChatManager.initClientDefault()
                if (muted) client.muteChannel(type, id).await() else client.unmuteChannel(type, id).await()
            }.onFailure { ErrorHandling.showError(it) }
        }
    }
}
