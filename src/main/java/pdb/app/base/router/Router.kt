package pdb.app.base.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.annotation.IntRange
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.ArrayList
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import pdb.app.base.R
import pdb.app.base.common.SearchContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.web.WebBrowserActivity
import pdb.app.wording.R as WordingR
import unnamed.ActionRouter
import unnamed.ActivityHolder as ActivityUtils
import unnamed.AppContext
import com.google.firebase.Firebase
import unnamed.CoinFeature as CoinConsumeScene
import com.google.firebase.analytics.analytics
import unnamed.RemoteConfig as GuideRepository
import unnamed.Logger
import unnamed.Navigation
import unnamed.Navigator2
import unnamed.openUrl

/**
 * A single app-wide object, so the init flag, pending URI and web switch below are shared by every
 * caller of every helper.
 */
@Keep
object Router {
    const val TAG = "Router"
    /**
     * Becomes true the first time Navigation.instance can be read and is never reset, so later
     * checks skip the probe.
     */
    private var isRouterInitSuccess = false
    /**
     * Holds only the most recent link that arrived before init; a newer one overwrites it, and
     * retryLatestPendingUri clears it after one replay.
     */
    private var pendingRouterUri: Uri? = null
    /**
     * Default for tryRoute's isInAppWebEnable parameter. The default expression reads this field
     * on every call, so setInAppWebEnable affects later calls, while an explicit argument still
     * wins.
     */
    private var isInAppWebEnable = true

    // Hosts from the remote config plus a fixed list that always open in the external browser
    private val whiteListHost by lazy {
        // The lazy delegate reads remote config only on first access, so later config changes are
        // not seen by this list. Splitting "a,,b" gives three pieces, and the empty middle one is
        // dropped, leaving ["a","b"]; the fixed hosts are then appended.
        val d = GuideRepository.getString("whiteListHost", "")
        d.split(",")
            .filter { it.isNotEmpty() }.toTypedArray() +
            arrayOf("play.google.com", "tiktok.com", "www.tiktok.com", "instagram.com", "www.instagram.com", "open.spotify.com", "music.apple.com", "youtu.be", "x.com")
    }

    /**
     * Passes the string form to the main overload, so all its defaults apply, including the
     * current in-app web switch.
     */
    fun tryRoute(uri: Uri): Boolean {
        return tryRoute(uri.toString())
    }

    /**
     * @return Return true if route success
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun tryRoute(
        url: String,
        routerFallbackToBrowser: Boolean = true,
        forceViewUrl: Boolean = false,
        isInAppWebEnable: Boolean = Router.isInAppWebEnable,
        byInnerCall: Boolean = false,
    ): Boolean = kotlin.runCatching {
        // Inside runCatching, any exception from parsing, Base64 decoding or navigation ends the
        // call with false through getOrNull. The explicit returns are non-local returns from the
        // inline lambda and leave tryRoute directly.
        val uri = Uri.parse(url) ?: return false
        val host = uri.host
        // Matching is exact, case-sensitive equality with the URI host, so a subdomain of a listed
        // host is not covered. This check runs before any other, so a listed host always opens
        // outside the app and reports false.
        if (whiteListHost.any { it == host }) {
            openUrl(AppContext.get(), url)
            return false
        }

        val scheme = uri.scheme
        val link = uri.getQueryParameter("link")

        if (scheme != "pdb" && (host == null || !isHostOf(host, "app-main.example") &&
                !isHostOf(host, "app-alt.example"))
        ) {
            // forceViewUrl skips the in-app web screen. In this branch the result is true only
            // when that screen was opened.
            if (!forceViewUrl && isInAppWebEnable) {
                // Falls back to the application context when no activity is current.
                WebBrowserActivity.open(ActivityUtils.getCurrentActivity() ?: AppContext.get(), url)
                return true
            }
            if (routerFallbackToBrowser) {
                openUrl(AppContext.get(), url)
            }
            return false
        }

        // The encoded path is compared verbatim with "/profile" below, while the decoded
        // pathSegments drive all other matching.
        val path = uri.encodedPath
        val pathSegments = uri.pathSegments
        // A routable link needs a non-empty first segment. Without one, pdb links do nothing, and
        // web links go to the in-app screen or the browser.
        if (pathSegments.isNotEmpty() && pathSegments.first().isNotEmpty()) {
            Logger.i(TAG, "tryRoute  $url -> ${pathSegments.joinToString()}")
        } else {
            if (!forceViewUrl && isInAppWebEnable && scheme != "pdb") {
                WebBrowserActivity.open(ActivityUtils.getCurrentActivity() ?: AppContext.get(), url)
                return false
            } else if (routerFallbackToBrowser && scheme != "pdb") {
                openUrl(AppContext.get(), url)
            }
            return false
        }

        // The init check comes after the foreign-URL branches, so external links still open before
        // navigation is ready. Routable links are parked in pendingRouterUri for
        // retryLatestPendingUri to replay.
        if (!checkRouterInit()) {
            pendingRouterUri = uri
            return false
        }

        // Matches only the single-segment path. "/profile/123" has two segments and reaches the
        // later profile branch instead.
        if (path == "/profile") {
            // A URL containing this marker text is refused here and in the two-segment profile
            // branch.
            if (url.contains("#inner#in_app")) {
                return false
            }
            val personality = uri.getQueryParameter("personality")
            val pid = uri.getQueryParameter("pid")
            val cid = uri.getQueryParameter("cid")
            // Priority: personality wins, then a present sub_cat_id (even an empty one), then
            // category. Example: "?pid=1&cid=2" has exactly two parameters, both set, so
            // toCategory("2") runs. "?pid=1&cid=2&x=3" matches nothing but still returns true.
            if (!personality.isNullOrEmpty()) {
                toPersonality(personality, null, pid = pid, cid = cid)
            } else {
                val subCategoryId = uri.getQueryParameter("sub_cat_id")
                if (subCategoryId != null) {
                    toSubcategory(subCategoryId)
                } else if (uri.queryParameterNames.size == 2 && !pid.isNullOrEmpty() && !cid.isNullOrEmpty()) {
                    toCategory(cid)
                }
            }
            return true
        }
        // "app" links wrap another URL, and target is preferred over redirect. byInnerCall limits
        // unwrapping to one level, so an inner link that is itself an app wrapper returns false
        // instead of recursing. The inner result is ignored and true is reported.
        if (pathSegments.size >= 1 && pathSegments.first() == "app") {
            var target = uri.getQueryParameter("target")
            var redirect = uri.getQueryParameter("redirect")
            if (!byInnerCall) {
                if (!target.isNullOrEmpty()) {
                    tryRoute(target, byInnerCall = true)
                    return true
                } else if (!redirect.isNullOrEmpty()) {
                    // redirect carries Base64 text that is decoded to a URL string. Invalid Base64
                    // throws inside runCatching, so the whole call yields false.
                    tryRoute(
                        String(Base64.decode(redirect)),
                        byInnerCall = true
                    )
                    return true
                }
            }
            return false
        } else if (pathSegments.size >= 2 && pathSegments.first() == "user") {
            toUser(pathSegments[1])
            return true
        } else if (pathSegments.size == 2 && pathSegments.first() == "u" && TextUtils.isDigitsOnly(
                pathSegments[1]
            )
        ) {
            toUser(pathSegments[1])
            return true
        } else if (pathSegments.size >= 2 && pathSegments.first() == "topic") {
            toBoard(pathSegments[1])
            return true
        } else if (pathSegments.size >= 2 && pathSegments.first() == "profile") {
            // Same in-app marker rule as the single-segment profile path.
            if (url.contains("#inner#in_app")) {
                return false
            }
            toProfile(pathSegments[1])
            return true
        } else if (pathSegments.size == 2 && pathSegments.first() == "post") {
            val boardId = uri.getQueryParameter("boardID")
            val awardId = uri.getQueryParameter("awardID")
            toPost(pathSegments[1], boardId, awardID = awardId)
            return true
        } else if (pathSegments.size == 2 && pathSegments.first() == "comment") {
            val profile = uri.getQueryParameter("profileID")
            val awardId = uri.getQueryParameter("awardID")
            toAnalysis(pathSegments[1], profile, awardID = awardId)
            return true
        } else if (pathSegments.size in 2..3 && pathSegments.first() == "collection") {
            return toCollection(null, null, pathSegments[1])
        } else if (pathSegments.size >= 4 && pathSegments.first() == "chat_notify") {
            Logger.d(TAG) { "channelType=${pathSegments[1]} channelId=${pathSegments[2]} targetUid=${pathSegments.getOrNull(4)}" }
            toChat(
                channelType = pathSegments[1],
                channelId = pathSegments[2],
                targetUserId = pathSegments.getOrNull(4)
            )
            return true
        } else if (pathSegments.size >= 1 && (pathSegments.first() == "get_my_wings" || pathSegments.first() == "membership")) {
            val nav = (ActivityUtils.getCurrentActivity() as? AppCompatActivity) ?: return true
            val bt = Navigation.to(WINGS_PLANS)
                .putInt("index", pathSegments.getOrNull(1)?.toIntOrNull() ?: 0)
                .create() as BottomSheetDialogFragment? ?: run {
                return true
            }
            // This tag is the one toPremium looks up to dismiss an open billing sheet before
            // showing its own.
            bt.show(nav.supportFragmentManager, "BillingSubscriberFragment")
            return true
        } else if (pathSegments.size >= 1 && pathSegments.first() == "buycoins") {
            // The result is whatever showBuyCoins returns.
            return showBuyCoins()
        } else if (pathSegments.size >= 1 && pathSegments.first() == "balance") {
            // primaryFactory is optional and may give null. Then nothing opens, but the link is
            // still reported as handled.
            ActionRouter.primaryFactory?.invoke()?.let { toCoinEngage(it) }

            return true
        } else if (pathSegments.size >= 1 && pathSegments.first() == "awardsreceived") {
            // Unlike the balance route, this reports false when no id can be produced.
            return ActionRouter.primaryFactory?.invoke()?.let {
                toUserAwardCenter(it, null, "received")
                true
            } ?: run {
                false
            }
        } else if (pathSegments.size >= 1 && pathSegments.first() == "notifications") {
            toInbox()
            return true
        } else if (pathSegments.size >= 1 && pathSegments.first() == "me") {
            toUserCenter()
            return true
        } else if (pathSegments.size >= 1 && pathSegments.first() == "meuser") {
            // Opens the profile of the id from primaryFactory, if any; true either way.
            ActionRouter.primaryFactory?.invoke()?.let {
                toUser(it)
            }
            return true
        } else if (pathSegments.size >= 1 && pathSegments.first() == "meedit") {
            toUserProfileSetting()
            return true
        } else if (pathSegments.size >= 2 && pathSegments.first() == "recharge") {
            // The second segment is the scene key, and the request id is fixed to "0". An unknown
            // key shows a toast and returns false.
            val type = pathSegments.getOrNull(1) ?: return false
            return showRechargeCoin(type, "0")
        } else if (pathSegments.size >= 1 && pathSegments.first() == "get_premium") {
            toPremium(pathSegments.getOrNull(1))
            return true
        } else if (pathSegments.size >= 1 && (pathSegments.first() == "confirmbirth" || pathSegments.first() == "confirmBirth")) {
            toConfirmBirth()
            return true
        } else if (pathSegments.size >= 2 && pathSegments.first() == "chat") {
            // The second segment holds "type:id". "a:b" gives channelType "a" and channelId "b"; a
            // segment without a colon returns false. The planeId query value goes along unchanged.
            val split = pathSegments[1].split(":")
            val token = uri.getQueryParameter("planeId")
            val channelType = split.getOrNull(0) ?: return false
            val channelId = split.getOrNull(1) ?: return false
            toChat(channelType, channelId, null, planeId = token)
            return true
        } else if (pathSegments.size >= 2 && (pathSegments.first() == "groupChats" || pathSegments.first() == "groupchat")) {
            toChat("", "", null, groupID = pathSegments[1], flags = Intent.FLAG_ACTIVITY_NEW_TASK)
            return true
        } else if (pathSegments.size >= 1 && pathSegments.first() == "join_group") {
            // The group id comes from the "id" query value and may be null.
            uri.getQueryParameter("cid")
            toChat(
                "",
                "",
                null,
                groupID = uri.getQueryParameter("id"),
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            )
            return true
        } else if (pathSegments.firstOrNull() == "home" && pathSegments.lastOrNull() == "connect") {
            toHome(600)
            return true
        } else if (pathSegments.firstOrNull() == "action" && pathSegments.lastOrNull() == "clearup") {
            // Without a current AppCompatActivity, the action is dropped but still reported as
            // handled.
            val lf = (ActivityUtils.getCurrentActivity() as? AppCompatActivity) ?: return true
            // Whether the splash view is present sets the wait: 5000 ms if it is found, 1000 ms
            // otherwise.
            val hasSplashScreen =
                lf.window.decorView.findViewById<View>(R.id.splashScreen) != null
            val delayTime = if (hasSplashScreen) {
                5000L
            } else {
                1_000L
            }

            // The coroutine runs in the activity's lifecycle scope, so it is cancelled if that
            // activity is destroyed before the delay ends. showClearUp then uses whichever
            // activity is current at that moment.
            lf.lifecycle.coroutineScope.launch {
                kotlinx.coroutines.delay(delayTime)
                showClearUp()
            }
            return true
        } else if (pathSegments.size >= 1 && pathSegments.first() == "fortune") {
            // "/fortune" opens the screen with no id, while "/fortunes/<id>" below passes the
            // second segment as the id.
            toSubconscious(null)
            return true
        } else if (pathSegments.size >= 2 && pathSegments.first() == "fortunes") {
            toSubconscious(id = pathSegments[1])
            return true
        }

        // An unmatched pdb link may carry a full URL in "link". It is routed once, its result is
        // ignored, and the pdb link still ends with false.
        if (scheme == "pdb" && !link.isNullOrEmpty() && !byInnerCall) {
            tryRoute(link, byInnerCall = true)
        }

        // Unmatched non-pdb links on the handled domains end in the in-app web screen (true) or
        // the browser (false).
        if (!forceViewUrl && isInAppWebEnable && scheme != "pdb") {
            WebBrowserActivity.open(ActivityUtils.getCurrentActivity() ?: AppContext.get(), url)
            return true
        } else if (routerFallbackToBrowser && scheme != "pdb") {
            openUrl(AppContext.get(), url)
        }
        return false
    }.getOrNull() ?: false

    /**
     * Lowercases the host and strips trailing dots, then accepts the domain itself or any
     * subdomain. Example: "Sub.Example.com." becomes "sub.example.com", which ends with
     * ".example.com" and matches "example.com". "badexample.com" fails because the dot before the
     * domain is required.
     */
    private fun isHostOf(host: String, domain: String): Boolean {
        val h = host.lowercase().trimEnd('.')
        return h == domain || h.endsWith(".$domain")
    }

    /**
     * tag only labels the error log. A failure is not cached, so every call before init probes
     * again and logs again.
     */
    fun checkRouterInit(tag: String? = null): Boolean {
        if (isRouterInitSuccess) {
            return true
        }
        // Reading the navigation instance fails until the router has been initialized
        return kotlin.runCatching {
            // Reading the property is the whole probe; its value is discarded.
            Navigation.instance
        }.also {
            if (it.isSuccess) {
                isRouterInitSuccess = true
            } else {
                Logger.error(message = "Router not init!! tag = $tag")
            }
        }.isSuccess
    }

    /**
     * Public reader for the private switch that sets tryRoute's default.
     */
    fun isInAppWebEnable() = isInAppWebEnable

    /**
     * Call this once navigation is reachable. It replays the saved link through tryRoute with
     * default arguments, then clears the slot after the replay.
     */
    fun retryLatestPendingUri() {
        pendingRouterUri?.let {
            Logger.warn(message = "retryLatestPendingUri $it")
            tryRoute(it)
        }
        pendingRouterUri = null
    }

    /**
     * Affects only later tryRoute calls that do not pass isInAppWebEnable themselves.
     */
    fun setInAppWebEnable(isInAppWebEnable: Boolean) {
        Router.isInAppWebEnable = isInAppWebEnable
    }

    /**
     * Returns the created share sheet for the caller to show; it is null when create() yields
     * null.
     */
    fun shareTo(): BottomSheetDialogFragment? {
        return Navigation.to(SHARE_TO_INAPP).create() as BottomSheetDialogFragment?
    }

    /**
     * Same as shareTo but with the second share path.
     */
    fun shareToV2(): BottomSheetDialogFragment? {
        return Navigation.to(SHARE_TO_INAPP_V2).create() as BottomSheetDialogFragment?
    }

    /**
     * Shows the buy-coins sheet on the current AppCompatActivity. It returns true only when an
     * activity is present but create() yields null. After showing the sheet, or with no activity,
     * it returns false, and the buycoins route passes that result on.
     */
    fun showBuyCoins(): Boolean {
        val nav = (ActivityUtils.getCurrentActivity() as? AppCompatActivity)
        if (nav != null) {
            val bt = Navigation.to(COIN_BUY)
                .create() as BottomSheetDialogFragment? ?: return true
            bt.show(nav.supportFragmentManager, "BuyCoinSheet")
        }
        return false
    }

    /**
     * Walks every CoinConsumeScene value and accepts only an exact key match. For a known scene it
     * returns true even when no activity is current, and nothing is shown then. requestId, tag and
     * showPremium reach the sheet under "id", "tag" and "showPremium".
     */
    fun showRechargeCoin(
        type: String,
        requestId: String,
        tag: String = "",
        showPremium: Boolean = true,
    ): Boolean {
        for (t in CoinConsumeScene.values()) {
            if (t.key == type) {
                val nav = (ActivityUtils.getCurrentActivity() as? AppCompatActivity)
                if (nav != null) {
                    val bt = Navigation.to(COIN_CONSUME)
                        .putString("scene", type)
                        .putString("id", requestId)
                        .putString("tag", tag)
                        .putBoolean("showPremium", showPremium)
                        .create() as BottomSheetDialogFragment? ?: return true
                    bt.show(nav.supportFragmentManager, "RechargeCoinSheet")
                }
                return true
            }
        }
        // An unknown scene key shows the localized not-compatible toast and returns false.
        AppToast.show(AppContext.get().getString(WordingR.string.default_app_not_compatible_toast))
        return false
    }

    /**
     * Returns true on every path. The token travels under the key "codee".
     */
    fun showSelectGroupMember(groupID: String, token: String): Boolean {
        val nav = (ActivityUtils.getCurrentActivity() as? AppCompatActivity)
        if (nav != null) {
            val bt = Navigation.to(CHAT_SELECT_MEMBER)
                .putString("groupID", groupID)
                .putString("codee", token)
                .create() as BottomSheetDialogFragment? ?: return true
            bt.show(nav.supportFragmentManager, "showSelectGroupMember")
        }
        return true
    }

    /**
     * Opens without the init check that most other helpers do first.
     */
    fun toAIFriend(id: String) {
        Navigation.to(AI_FRIEND_DETAIL).putString("id", id).start()
    }

    fun toAIFriendManage(id: String) {
        Navigation.to(AI_FRIEND_MANAGE).putString("id", id).start()
    }

    /**
     * title may be null and is put as it is.
     */
    fun toAllCategory(title: String? = null) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(ALL_CATEGORY).putString("title", title).start()
    }

    /**
     * The string arguments may all be null and are put as they are. primaryColor is added only
     * when set, so the target sees no key rather than a placeholder color.
     */
    fun toAnalysis(
        id: String,
        profileId: String?,
        tag: String? = null,
        replyId: String? = null,
        primaryColor: Int? = null,
        content: String? = null,
        awardID: String? = null,
    ) {
        if (!checkRouterInit()) {
            return
        }
        val navigation = Navigation.to(COMMENT_DETAIL)
            .putString("profileId", profileId).putString("id", id)
            .putString("tag", tag).putString("content", content).putString("awardId", awardID)
        if (primaryColor != null) {
            navigation.putInt("primaryColor", primaryColor)
        }
        navigation
            .putString("replyId", replyId)
            .start()
    }

    /**
     * Opened as a bottom sheet on the current AppCompatActivity. With no such activity, or a null
     * sheet, return@let skips showing without an error.
     */
    fun toAnalysisReply(
        id: String,
        analysisId: String,
        profileId: String,
        awardId: String? = null,
    ) {
        if (!checkRouterInit()) {
            return
        }
        (ActivityUtils.getCurrentActivity() as? AppCompatActivity)?.let {
            val bt = Navigation.to(COMMENT_REPLY_DETAIL)
                .putString("profileId", profileId).putString("replyId", id)
                .putString("id", analysisId).putString("awardId", awardId)
                .create() as BottomSheetDialogFragment? ?: return@let
            bt.show(it.supportFragmentManager, "COMMENT_REPLY_DETAIL")
        }
    }

    fun toBalance() {
        Navigation.to(USER_BALANCE).start()
    }

    fun toBoard(id: String) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(BOARD_DETAIL).putString("id", id).start()
    }

    fun toCategory(id: String) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(CATEGORY).putString("id", id).start()
    }

    /**
     * Every argument is put even when null. flags defaults to CLEAR_TOP, and the group routes in
     * tryRoute pass NEW_TASK instead.
     */
    fun toChat(
        channelType: String,
        channelId: String,
        targetUserId: String?,
        token: String? = null,
        name: String? = null,
        idCoverName: String? = null,
        planeId: String? = null,
        shareUrl: String? = null,
        shareContent: String? = null,
        groupID: String? = null,
        flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP
    ) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(CHAT)
            .putString("channelType", channelType)
            .putString("id", channelId)
            .putString("uid", targetUserId)
            .putString("token", token)
            .putString("name", name)
            .putString("id_cover_name", idCoverName)
            .putString("planeId", planeId)
            .putString("shareContent", shareContent)
            .putString("shareUrl", shareUrl)
            .putString("groupID", groupID)
            .setFlags(flags)
            .start()
    }

    fun toCoinEngage(userId: String) {
        Navigation.to(USER_COIN_ENGAGE).putString("uid", userId).start()
    }

    /**
     * A source without a userId is rejected with an error log and false. A null source with a null
     * userId is allowed, which is how the collection link calls it. Returns true once the screen
     * is started.
     */
    fun toCollection(userId: String?, source: String?, id: String): Boolean {
        if (!source.isNullOrEmpty() && userId.isNullOrEmpty()) {
            Logger.e(TAG, "Collection userId isNullOrEmpty for $source")
            return false
        }

        if (!checkRouterInit()) {
            return false
        }
        Navigation.to(COLLECTIONS)
            .putString("uid", userId)
            .putString("tag", source)
            .putString("id", id)
            .start()
        return true
    }

    fun toConfirmBirth() {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(CONFIRM_BIRTH).start()
    }

    /**
     * The Boolean options are put only when non-null, so the target can tell unset from false.
     * Mentions are copied into a new ArrayList because Bundle.putParcelableArrayList takes an
     * ArrayList.
     */
    fun toCreatePost(
        idInfo: BasicCoverNameInfo?,
        canPostImage: Boolean?,
        hint: String?,
        canPostAudio: Boolean?,
        imageUri: Uri? = null,
        scene: String? = null,
        mentions: List<Mention>? = null,
    ) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(POST_ADD_OR_UPDATE).putParcelable("id_cover_name", idInfo)
            .let { navigation ->
                canPostImage?.let { navigation.putBoolean("canPostImages", it) } ?: navigation
            }
            .let { navigation ->
                canPostAudio?.let { navigation.putBoolean("canPostAudio", it) } ?: navigation
            }
            .let { navigation ->
                mentions?.let { mentionList ->
                    navigation.withExtras { bundle ->
                        val list = arrayListOf<Mention>()
                        list.addAll(mentionList)
                        bundle.putParcelableArrayList("mentions", list)
                    }
                } ?: navigation
            }
            .putString("hint", hint).putParcelable("uri", imageUri).putString("scene", scene)
            .also {
                it.start()
            }
    }

    /**
     * Goes through ActionRouter.dispatchEvent with an empty configuration lambda. local fills the
     * second argument, the slot toUserProfileSetting fills with ignoreInterceptor.
     */
    fun toCustomizeChat(local: Boolean = false) {
        ActionRouter.dispatchEvent(CUSTOMIZE_CHAT, local) {}
    }

    /**
     * functions goes into the extras bundle and may be null.
     */
    fun toEditAnalysis(
        profileId: String,
        analysisId: String,
        content: String?,
        functions: ArrayList<Parcelable>? = null
    ) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(ANALYSIS_EDIT).putString("profileId", profileId)
            .putString("id", analysisId).putString("content", content)
            .withExtras {
                it.putParcelableArrayList("functions", functions)
            }
            .start()
    }

    fun toExplore() {
        Navigation.to(COMMUNITY_EXPLORE).start()
    }

    fun toExploreBoard() {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(BOARD_EXPLORE).start()
    }

    fun toGetWind(@IntRange(0, 5) index: Int): Boolean {
        return tryRoute(
            url = "pdb:///get_my_wings/$index"
        )
    }

    /**
     * tabId is put only when given. CLEAR_TOP is always set on the home request.
     */
    fun toHome(tabId: Int? = null) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(HOME)
            .let {
                if (tabId != null) {
                    it.putInt("tabId", tabId)
                } else {
                    it
                }
            }
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).also {
                it.start()
            }
    }

    /**
     * Passes the deep link, the onboarding bundle and the new-user flag to home, and adds
     * CLEAR_TASK to the request.
     */
    fun toHomeWithLink(uri: Uri?, extras: Bundle? = null, isNewUser: Boolean = false) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(HOME)
            .putParcelable("deeplinkUrl", uri)
            .putBundle("OnBoarding", extras)
            .putBoolean("isNewUser", isNewUser)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .start()
    }

    private fun toHybird(deeplinkUrl: String?) {
        Navigation.to(PDB_HYBIRD).putString("deeplinkUrl", deeplinkUrl).start()
    }

    fun toInbox() {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(INBOX).start()
    }

    /**
     * The log runs before the init check, so attempts are recorded even when navigation is not
     * ready. codee may be null.
     */
    fun toLogin(codee: String? = null) {
        Logger.i("PDB", "launcher to login")
        if (!checkRouterInit()) {
            return
        }
        // Both clear flags are set together for the launcher request.
        Navigation.to(LAUNCHER)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putString("codee", codee)
            .start()
    }

    fun toNewOnboarding(userOnboarding: Parcelable) {
        Navigation.to(ONBOARDING_NEW)
            .putParcelable("userOnboarding", userOnboarding)
            .start()
    }

    fun toOnboardingCategory() {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(ONBOARDING_CATEGORY).start()
    }

    /**
     * sendRateEventOnBack travels under the key "tag". filters goes into the extras bundle as a
     * Parcelable array and may be null.
     */
    fun toPersonality(
        id: String,
        typeName: String?,
        pid: String? = null,
        cid: String? = null,
        sendRateEventOnBack: Boolean = false,
        fromOnBoarding: Boolean = false,
        filters: Array<Parcelable>? = null,
    ) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(PERSONALITY)
            .putString("id", id)
            .putString("name", typeName)
            .putString("pid", pid)
            .putString("cid", cid)
            .putBoolean("tag", sendRateEventOnBack)
            .putBoolean("fromOnboarding", fromOnBoarding)
            .withExtras { it.putParcelableArray("filters", filters) }
            .start()
    }

    /**
     * requestIme defaults to false and is always put. The other optional ids may be null.
     */
    fun toPost(
        id: String,
        boardId: String? = null,
        tag: String? = null,
        requestIme: Boolean = false,
        awardID: String? = null,
    ) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(POST_DETAIL)
            .putString("postId", id)
            .putString("boardId", boardId)
            .putString("tag", tag)
            .putBoolean("requestIme", requestIme)
            .putString("awardId", awardID)
            .start()
    }

    /**
     * Same bottom-sheet pattern as toAnalysisReply: with no AppCompatActivity or a null sheet,
     * nothing is shown.
     */
    fun toPostReply(id: String, postId: String, boardId: String, awardId: String? = null) {
        if (!checkRouterInit()) {
            return
        }
        (ActivityUtils.getCurrentActivity() as? AppCompatActivity)?.let {
            val bt = Navigation.to(POST_REPLY_DETAIL)
                .putString("boardId", boardId).putString("postId", postId)
                .putString("replyId", id).putString("awardId", awardId)
                .create() as BottomSheetDialogFragment? ?: return@let
            bt.show(it.supportFragmentManager, "POST_REPLY_DETAIL")
        }
    }

    /**
     * Shares the "BillingSubscriberFragment" tag with the membership route. An existing sheet with
     * that tag is dismissed, with state loss allowed, so the new sheet replaces it. Returns true
     * only when create() yields null, and false otherwise.
     */
    fun toPremium(id: String?, fromScene: String? = null): Boolean {
        val nav = (ActivityUtils.getCurrentActivity() as? AppCompatActivity)
        if (nav != null) {
            val bt = Navigation.to(WINGS_PLANS).putString("id", id)
                .putString("scene", fromScene)
                .create() as BottomSheetDialogFragment? ?: return true

            val bf = nav.supportFragmentManager.findFragmentByTag("BillingSubscriberFragment")
            if (bf != null) {
                (bf as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
            }
            bt.show(nav.supportFragmentManager, "BillingSubscriberFragment")
        }
        return false
    }

    /**
     * tag is a Boolean here, put under the key "tag".
     */
    fun toProfile(id: String, tag: Boolean = false) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(PROFILE_DETAIL)
            .putString("id", id).putBoolean("tag", tag)
            .start()
    }

    /**
     * Passes its own path constant as the "tag" argument. The return values follow the same
     * pattern as toPremium.
     */
    fun toProfileSelector(): Boolean {
        val nav = (ActivityUtils.getCurrentActivity() as? AppCompatActivity)
        if (nav != null) {
            val bt = Navigation.to(PROFILE_SELECTOR).putString("tag", PROFILE_SELECTOR)
                .create() as BottomSheetDialogFragment? ?: return true
            bt.show(nav.supportFragmentManager, "PROFILE_SELECTOR")
        }
        return false
    }

    fun toRecommendGroups() {
        Navigation.to(RECOMMEND_GROUP_CHATS).start()
    }

    /**
     * The transition options and searchContext are added only when non-null. The screen starts for
     * a result with RELATED_SEARCH_CODE, with the given context and fragment.
     */
    fun toSearch(
        context: Context,
        hotWord: String?,
        transition: ActivityOptionsCompat?,
        title: String? = null,
        fragment: Fragment? = null,
        searchContext: SearchContext? = null,
    ) {
        if (!checkRouterInit()) {
            return
        }
        // The path is a literal string, not one of the constants below.
        Navigation.to("/search/result")
            .putString("hotWord", hotWord)
            .putString("title", title)
            .let {
                if (transition != null) it.setOptions(transition.toBundle()) else it
            }
            .let {
                if (searchContext != null) it.putParcelable(
                    "searchContext",
                    searchContext
                ) else it
            }
            .also {
                it.startForResultWithFragment(
                    context,
                    fragment,
                    RELATED_SEARCH_CODE
                )
            }
    }

    /**
     * isForPreview travels under the key "scene", and isForOnboarding under "OnBoarding".
     */
    fun toStoryEditor(
        uri: Uri?,
        id: String? = null,
        isForOnboarding: Boolean = false,
        isForPreview: Boolean = false,
        uid: String? = null,
        track: Parcelable? = null,
        showActions: Boolean = true,
        showPicker: Boolean = false
    ) {
        Navigation.to(STORY_EDITOR)
            .putParcelable("uri", uri)
            .putBoolean("OnBoarding", isForOnboarding)
            .putBoolean("scene", isForPreview)
            .putString("id", id)
            .putString("uid", uid)
            .putParcelable("track", track)
            .putBoolean("showPicker", showPicker)
            .putBoolean("showActions", showActions)
            .start()
    }

    /**
     * Opens PROFILE_LIST, not a category path, with the id and the Boolean tag.
     */
    fun toSubcategory(id: String, tag: Boolean = false) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(PROFILE_LIST)
            .putString("id", id)
            .putBoolean("tag", tag)
            .start()
    }

    fun toSubconscious(id: String? = null) {
        Navigation.to(SUBCONSCIOUS)
            .putString("id", id)
            .start()
    }

    /**
     * The result goes back to the given activity under the caller's request code.
     */
    fun toTweaks(activity: Activity, requestCode: Int) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(TWEAKS).startForResult(
            activity,
            requestCode
        )
    }

    /**
     * A null canPostImage is put as false. The three lists go into the extras bundle and may be
     * null.
     */
    fun toUpdatePost(
        idInfo: BasicCoverNameInfo,
        id: String,
        title: String?,
        content: String?,
        images: ArrayList<Parcelable>?,
        audios: ArrayList<Parcelable>?,
        canPostImage: Boolean?,
        functionList: ArrayList<Parcelable>?,
    ) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(POST_ADD_OR_UPDATE)
            .withExtras {
                it.putParcelableArrayList("images", images)
                it.putParcelableArrayList("audios", audios)
                it.putParcelableArrayList("functions", functionList)
            }
            .putParcelable("id_cover_name", idInfo)
            .putString("postId", id)
            .putString("title", title)
            .putBoolean("canPostImages", canPostImage ?: false)
            .putString("content", content)
            .start()
    }

    /**
     * The preview path runs only when previewIRLFlag is set and ActionRouter.consumer returns true
     * for this user. A null consumer or a false result falls through to the normal profile.
     */
    fun toUser(
        userId: String,
        activity: Activity? = null,
        toTabId: String? = null,
        flag: Int = 0,
        previewIRLFlag: Boolean = false,
        vararg sharedElements: View,
    ) {
        if (!checkRouterInit()) {
            return
        }
        if (previewIRLFlag && ActionRouter.consumer?.invoke(userId) == true) {
            toStoryEditor(
                uri = null,
                id = null,
                isForOnboarding = false,
                isForPreview = true,
                uid = userId,
                track = null
            )
            return
        }
        Navigation.to(USER_PROFILE)
            .putString("id", userId)
            .putString("tabId", toTabId)
            .putInt("tag", flag)
            .withShareElement(
                activity,
                *sharedElements
            )
            .start()
    }

    fun toUserAwardCenter(
        userId: String,
        name: String?,
        tabId: String? = null,
    ) {
        Navigation.to(USER_AWARD_CENTER)
            .putString("uid", userId).putString("name", name)
            .putString("tabId", tabId)
            .start()
    }

    fun toUserCenter() {
        Navigation.to(USER_CENTER).start()
    }

    fun toUserCommunity(idCoverName: BasicCoverNameInfo) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(USER_COMMUNITY)
            .putParcelable("id_cover_name", idCoverName)
            .start()
    }

    fun toUserDatabase(idCoverName: BasicCoverNameInfo) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(USER_DATABASE)
            .putParcelable("id_cover_name", idCoverName)
            .start()
    }

    /**
     * A null username becomes "" in the cover info, and a missing tab becomes Int.MAX_VALUE.
     */
    fun toUserFollowList(
        userId: String,
        username: String?,
        coverUrl: String?,
        specialTabId: Int? = null,
    ) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(USER_FOLLOWS)
            .putString("uid", userId)
            .putParcelable("id_cover_name", BasicCoverNameInfo(userId, username ?: "", coverUrl))
            .putInt("tabId", specialTabId ?: Int.MAX_VALUE)
            .start()
    }

    fun toUserPersonality(idCoverName: BasicCoverNameInfo) {
        if (!checkRouterInit()) {
            return
        }
        Navigation.to(USER_PERSONALITY)
            .putParcelable("id_cover_name", idCoverName)
            .start()
    }

    /**
     * Settings opens through ActionRouter.dispatchEvent, and the lambda adds the optional extras.
     * The "editProfileClick" analytics event is logged only when clickTrackScene is given, with
     * that value under "from".
     */
    fun toUserProfileSetting(
        subPageId: Int? = null, clickTrackScene: String? = null, ignoreInterceptor: Boolean = false,
        scrollToStory: String? = null
    ) {
        ActionRouter.dispatchEvent(USER_PROFILE_SETTING, ignoreInterceptor) { nav ->
            subPageId?.let { nav.putInt("tabId", subPageId) }
            scrollToStory?.let { nav.putString("scrollToStory", it) }
            if (clickTrackScene != null) {
                nav.putString("scene", clickTrackScene)
                Firebase.analytics
                    .logEvent("editProfileClick", Bundle().apply {
                        putString("from", clickTrackScene)
                    })
            }
        }
    }

    fun toUserVisitor() {
        Navigation.to(USER_VISITOR).start()
    }

    fun toWonderChat() {
        Navigation.to(INSTANT_CHAT_WAITING).start()
    }

    /**
     * Uses the activity current at call time. Nothing is shown when there is none or create()
     * yields null.
     */
    private fun showClearUp() {
        val nav = ActivityUtils.getCurrentActivity() as? AppCompatActivity ?: return
        (Navigation.to(ACTION_CLEAR_UP).create() as BottomSheetDialogFragment?)?.show(
            nav.supportFragmentManager,
            "ClearUp"
        )
    }

    /**
     * Example: three views where one has an empty transitionName give two (view, name) pairs for
     * the scene transition. With no activity, or no named views, the builder comes back unchanged
     * and the screen opens without a transition.
     */
    private fun Navigator2.withShareElement(
        ctx: Activity? = null, vararg shareElement: View
    ): Navigator2 {
        ctx ?: return this
        if (shareElement.isNotEmpty()) {
            val pair = shareElement
                .filter { !it.transitionName.isNullOrEmpty() }
                .map { Pair(it, it.transitionName) }
                .toTypedArray()
            if (pair.isNotEmpty()) {
                return setOptions(
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        ctx, *pair
                    ).toBundle()
                )
            }
        }
        return this
    }

    /**
     * Parcelize generates the Parcelable code for these three string fields.
     */
    @Parcelize
    data class SearchResult(
        val id: String,
        val name: String,
        val type: String,
    ) : Parcelable

    const val COIN_CONSUME = "/coins/consume"

    const val COIN_BUY = "/coins/buy"

    const val USER_COIN_ENGAGE = "/user/coin/engage"

    const val USER_BALANCE = "/user/balance"

    const val USER_AWARD_CENTER = "/user/award/center"

    const val INBOX = "/inbox/list"

    const val HOME = "/pdb/home"

    const val USER_CENTER = "/user/center"

    const val USER_PROFILE_SETTING = "/user/profile/setting"

    /**
     * Used by both the membership/get_my_wings link branch and toPremium.
     */
    const val WINGS_PLANS = "/billing/getMyWings"

    const val FOLLOW_LIST = "/user/followList"

    const val ACTION_CLEAR_UP = "/action/clear_up"

    const val CHAT = "/chat/massaging"

    const val COLLECTIONS = "/collections/detail"

    const val STORY_EDITOR = "/story/editor"

    const val STORY_FEEDS = "/story/feeds"

    const val ALL_CATEGORY = "/typology/category/all"

    const val BOARD_DETAIL = "/board/detail"

    const val CATEGORY = "/typology/category"

    const val BOARD_EXPLORE = "/board/explore"

    const val PDB_HYBIRD = "/pdb/hybird"

    const val USER_PROFILE = "/user/profile/detail"

    const val USER_VISITOR = "/user/visitor"

    const val USER_COMMUNITY = "/user/community"

    const val USER_PERSONALITY = "/user/personality"

    const val PERSONALITY = "/personality/planet"

    const val LANGUAGE_PICKER = "/language/picker"

    const val LANGUAGE_PICKER_V2 = "/language/picker/v2"

    const val AI_FRIEND_MANAGE = "/ai/friend/manage"

    const val AI_FRIEND_DETAIL = "/ai/friend/detail"

    const val PROFILE_LIST = "/profile_list/detail"

    const val USER_FOLLOWS = "/user/follows"

    const val LAUNCHER = "/app/launcher"

    const val POST_REPLY_DETAIL = "/post/reply/detail"

    const val POST_DETAIL = "/post/detail"

    const val COMMENT_REPLY_DETAIL = "/comment/reply/detail"

    const val COMMENT_DETAIL = "/comment/detail"

    const val ANALYSIS_EDIT = "/analysis/edit"

    const val PROFILE_DETAIL = "/user/profile"

    /**
     * Also passed as the "tag" argument by toProfileSelector.
     */
    const val PROFILE_SELECTOR = "/profile/selector"

    const val POST_ADD_OR_UPDATE = "/post/addOrUpdate"

    /**
     * Request code that toSearch passes to startForResultWithFragment.
     */
    const val RELATED_SEARCH_CODE = -100100

    const val FORTUNE_GIFT = "/fortune/gifts"

    const val SHARE_TO_INAPP = "/share/inapp"

    const val SHARE_TO_INAPP_V2 = "/share/inapp/v2"

    const val CUSTOMIZE_CHAT = "/chat/customize"

    const val TWEAKS = "/tweak/setting"

    const val USER_DATABASE = "/user/database"

    const val CHAT_SELECT_MEMBER = "/chat/group/select_member"

    const val INSTANT_CHAT_WAITING = "instant/chat/waiting"

    const val FEELING_STATUS = "/user/feeling/status"

    const val ONBOARDING_NEW = "/onboarding/new"

    const val ONBOARDING_CATEGORY = "/onboarding/category"

    const val SUBCONSCIOUS = "/pdb/subconscious"

    const val RECOMMEND_GROUP_CHATS = "/chat/recommend_groups"

    const val ONBOARDING_PLANT_CHECK_IN = "/onboarding/plant/checkin"

    const val IRL_ENABLE_POPUP = "/user/irl/enable_popup"

    const val CONFIRM_BIRTH = "/app/confirm_birth"

    const val COMMUNITY_EXPLORE = "/community/explore"
}
