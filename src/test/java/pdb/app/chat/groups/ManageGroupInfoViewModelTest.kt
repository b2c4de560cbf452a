package pdb.app.chat.groups

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.wigets.ActionCell
import pdb.app.chat.R
import pdb.app.common.UserContext
import pdb.app.im.api.CreateGroupBody
import pdb.app.im.api.models.GroupMember
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.user.User
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.ModOp
import unnamed.ChatManager
import unnamed.SceneType
import pdb.app.TestAccounts
import io.getstream.chat.android.models.User as StreamUser
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** The group member pickers: who each picker offers, and how refreshed members and searches land. */
@RunWith(RobolectricTestRunner::class)
class ManageGroupInfoViewModelTest {

    private fun member(id: String, role: String) = GroupMember(
        false, role, GsonProvider.gson.fromJson("""{"id":"$id","username":"name $id"}""", User::class.java)
    )

    private val owner = member("u1", "owner")
    private val mod = member("u2", "mod")
    private val plain = member("u3", "member")

    @Test
    fun pickersOfferOnlyTheMembersTheirChangeAppliesTo() = runBlocking {
        val model = ManageGroupInfoViewModel()
        val all = listOf(owner, mod, plain)

        NonAdminMembersUpdater(model)(all)
        assertEquals(listOf("u2", "u3"), model.groupInfoState.value.searchMemberList.map { it.id })
        RemoveModsFilter(model, ModOp.RemoveMod)(all)
        assertEquals(listOf("u2"), model.groupInfoState.value.searchMemberList.map { it.id })
        RemoveModsFilter(model, ModOp.AddMod)(all)
        assertEquals(listOf("u3"), model.groupInfoState.value.searchMemberList.map { it.id })
    }

    @Test
    fun refreshedMembersReplaceTheHeldOnesAndSearchResultsNeedALiveSearch() = runBlocking {
        val model = ManageGroupInfoViewModel()
        model.applyState { copy(memberState = ManageGroupInfoViewModel.MemberState(listOf(owner, mod))) }
        val promoted = member("u2", "owner")
        SetRefreshedMembers(model)(listOf(promoted, plain))
        assertEquals(listOf(owner, promoted, plain), model.groupInfoState.value.searchMemberList)

        MemberListUpdater(model)(listOf(plain))
        assertEquals(emptyList<Any>(), model.groupInfoState.value.searchResultList)
        model.setSearchRequest(ManageGroupInfoViewModel.SearchRequest("name"))
        MemberListUpdater(model)(listOf(plain))
        assertEquals(listOf(plain), model.groupInfoState.value.searchResultList)
        ResetStateAction(model)(ManageGroupInfoViewModel.SearchRequest(cancelReq = true))
        MemberListUpdater(model)(listOf(owner))
        assertEquals(listOf(plain), model.groupInfoState.value.searchResultList)
    }

    @Test
    fun newGroupOpensAnEmptyFormAndAGroupFormLoadsTheGroupFromTheServer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        TestAccounts.startServer()
        // Creating a group needs a signed-in user with a session on the server.
        val mailed = ArrayList<String>()
        Logger.getLogger("pdb.server").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { synchronized(mailed) { mailed += record.message } }
            override fun flush() = Unit
            override fun close() = Unit
        })
        runBlocking {
            val email = "group.owner@pdb.test"
            val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
            auth.sendEmailDigit(ReqBodySendEmailDigit(email))
            val code = synchronized(mailed) { mailed.last { email in it } }.substringAfterLast(": ")
            val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
            val signedIn = auth.emailCodeAuth(body).data
            UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
            UserContext.onLogin(signedIn.user.userID, false)
        }

        val activity = Robolectric.buildActivity(NewGroupActivity::class.java, Intent(app, NewGroupActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        val form = activity.supportFragmentManager.fragments.single() as ManageGroupInfoFragment
        assertEquals(View.VISIBLE, form.requireView().findViewById<View>(R.id.tvCreate)!!.visibility)

        val created = runBlocking {
            ManageGroupInfoViewModel().api.createGroupChat(CreateGroupBody(name = "Owls", groupChatType = "public"))
        }.data!!
        val group = ManageGroupInfoFragment.newInstance(created.id)
        activity.supportFragmentManager.beginTransaction().replace(form.id, group).commitNow()
        val name = group.requireView().findViewById<ActionCell>(R.id.nameAction)!!
        repeat(100) {
            if (name.binding.actionValue.text.toString() != "Owls") { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        }
        assertEquals("Owls", name.binding.actionValue.text.toString())
        assertEquals(View.GONE, group.requireView().findViewById<View>(R.id.tvCreate)!!.visibility)
    }

    @Test
    fun theInviteSearchOffersTheUsersChatsWhoseOtherMemberHasTheName() {
        val logged = ArrayList<String>()
        AppContext.init(ApplicationProvider.getApplicationContext())
        TestAccounts.startServer(logged)
        TestAccounts.signIn("group.invite.${System.nanoTime()}@pdb.test", logged)
        val client = runBlocking { ChatManager.initClientDefault() }
        for ((id, name) in listOf("dana" to "Dana Quill", "eli" to "Eli Moss")) {
            val chat = client.channel("messaging:invite-$id-${System.nanoTime()}")
            chat.watch().execute()
            chat.addMembers(listOf(StreamUser(id = id, name = name))).execute()
        }
        val model = ManageGroupInfoViewModel()
        fun found(): List<String>? {
            repeat(200) { if (model.uiState.value.searchMemberList == null) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
            return model.uiState.value.searchMemberList?.map { it.getName() }
        }
        model.search("Quill", SceneType.Add)
        assertEquals(listOf("Dana Quill"), found())
        model.search("", SceneType.Add)
        ShadowLooper.idleMainLooper()
        assertEquals(null, model.uiState.value.searchMemberList)
    }
}
