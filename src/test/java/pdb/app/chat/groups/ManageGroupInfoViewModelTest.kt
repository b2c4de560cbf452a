/*
 * Calls the group view model's updater and filter objects directly on a fresh
 * ManageGroupInfoViewModel. Each object is built with the model, invoked on a member list, and the
 * result read from groupInfoState. The first two tests need no server, since members are parsed
 * from JSON with Gson. The last test starts the test server and makes two chats with named users
 * through the chat client. It checks that a search with SceneType.Add finds one by part of the
 * other member's name, and that an empty query clears the result.
 */
package pdb.app.chat.groups

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pdb.app.im.api.models.GroupMember
import pdb.app.repo.user.User
import unnamed.AppContext
import unnamed.GsonProvider
import unnamed.ModOp
import unnamed.ChatManager
import unnamed.SceneType
import pdb.app.TestAccounts
import io.getstream.chat.android.models.User as StreamUser

/** The group member pickers: who each picker offers, and how refreshed members and searches land. */
@RunWith(RobolectricTestRunner::class)
class ManageGroupInfoViewModelTest {

    /**
     * The user is parsed from JSON, so only id and username are set; username is "name " plus the
     * id.
     */
    private fun member(id: String, role: String) = GroupMember(
        false, role, GsonProvider.gson.fromJson("""{"id":"$id","username":"name $id"}""", User::class.java)
    )

    /**
     * One member of each role: owner, mod and plain member.
     */
    private val owner = member("u1", "owner")
    private val mod = member("u2", "mod")
    private val plain = member("u3", "member")

    @Test
    fun pickersOfferOnlyTheMembersTheirChangeAppliesTo() = runBlocking {
        val model = ManageGroupInfoViewModel()
        val all = listOf(owner, mod, plain)

        // Every member but the owner is offered.
        NonAdminMembersUpdater(model)(all)
        assertEquals(listOf("u2", "u3"), model.groupInfoState.value.searchMemberList.map { it.id })
        // RemoveMod offers only the mod and AddMod only the plain member.
        RemoveModsFilter(model, ModOp.RemoveMod)(all)
        assertEquals(listOf("u2"), model.groupInfoState.value.searchMemberList.map { it.id })
        RemoveModsFilter(model, ModOp.AddMod)(all)
        assertEquals(listOf("u3"), model.groupInfoState.value.searchMemberList.map { it.id })
    }

    @Test
    fun refreshedMembersReplaceTheHeldOnesAndSearchResultsNeedALiveSearch() = runBlocking {
        val model = ManageGroupInfoViewModel()
        // The model starts out holding the owner and the old mod.
        model.applyState { copy(memberState = ManageGroupInfoViewModel.MemberState(listOf(owner, mod))) }
        val promoted = member("u2", "owner")
        // u2's entry is replaced where it stood by the refreshed one with role owner, and u3 is
        // added after it. The result is owner, promoted, plain.
        SetRefreshedMembers(model)(listOf(promoted, plain))
        assertEquals(listOf(owner, promoted, plain), model.groupInfoState.value.searchMemberList)

        // With no search request set, the update is dropped and the results stay empty.
        MemberListUpdater(model)(listOf(plain))
        assertEquals(emptyList<Any>(), model.groupInfoState.value.searchResultList)
        // Once a search for "name" is set, the same update lands.
        model.setSearchRequest(ManageGroupInfoViewModel.SearchRequest("name"))
        MemberListUpdater(model)(listOf(plain))
        assertEquals(listOf(plain), model.groupInfoState.value.searchResultList)
        // After the search is cancelled, a later update is ignored and the earlier result stays.
        ResetStateAction(model)(ManageGroupInfoViewModel.SearchRequest(cancelReq = true))
        MemberListUpdater(model)(listOf(owner))
        assertEquals(listOf(plain), model.groupInfoState.value.searchResultList)
    }

    @Test
    fun theInviteSearchOffersTheUsersChatsWhoseOtherMemberHasTheName() {
        val logged = ArrayList<String>()
        AppContext.init(ApplicationProvider.getApplicationContext())
        TestAccounts.startServer(logged)
        TestAccounts.signIn("group.invite.${System.nanoTime()}@pdb.test", logged)
        // Chats are made as the signed-in user, each with one named other member; nanoTime keeps
        // each run's chat ids apart.
        val client = runBlocking { ChatManager.initClientDefault() }
        for ((id, name) in listOf("dana" to "Dana Quill", "eli" to "Eli Moss")) {
            val chat = client.channel("messaging:invite-$id-${System.nanoTime()}")
            chat.watch().execute()
            chat.addMembers(listOf(StreamUser(id = id, name = name))).execute()
        }
        val model = ManageGroupInfoViewModel()
        // Polls up to 200 times, 20 ms apart, while the list is null. It then returns the names,
        // or null if the list never filled.
        fun found(): List<String>? {
            repeat(200) { if (model.uiState.value.searchMemberList == null) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
            return model.uiState.value.searchMemberList?.map { it.getName() }
        }
        // "Quill" matches only Dana's chat.
        model.search("Quill", SceneType.Add)
        assertEquals(listOf("Dana Quill"), found())
        // An empty query sets the list back to null after one looper pass.
        model.search("", SceneType.Add)
        ShadowLooper.idleMainLooper()
        assertEquals(null, model.uiState.value.searchMemberList)
    }
}
