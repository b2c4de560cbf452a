/*
 * Maps path strings to fully qualified class names, and to() wraps a path in a Navigator2 that
 * gathers extras and later opens or builds the screen. The path is only looked up when that
 * Navigator2 calls resolve, which loads the class by name. So a route whose class is missing fails
 * at that moment, not when the app starts. Nothing here holds state apart from the fixed table.
 */
package unnamed

/**
 * The app's in-process router: a path ("/board/detail") names a screen, an activity or a
 * fragment (sheet), found in the route table below. Navigation.to(path) gives a Navigator2 that
 * collects the extras and opens (start) or builds (create) the screen. The classes are looked up
 * by name when a route is used.
 */
object Navigation {

    /**
     * Keys are compared whole and exactly, so "/board/detail" resolves but "/board/detail/1" does
     * not. Values are class names that are checked only by Class.forName. Some name activities and
     * some name fragments (sheets), which Navigator2 starts or shows accordingly.
     */
    private val routes: Map<String, String> = mapOf(
        "/action/clear_up" to "pdb.app.fundation.ClearUpAppSheet",
        "/ai/friend/detail" to "pdb.app.profilebase.ai.detail.AiFriendDetailActivity",
        "/ai/friend/manage" to "pdb.app.fundation.ai.ManageAIFriendsActivity",
        "/analysis/edit" to "pdb.app.profilebase.analysis.EditAnalysisActivity",
        "/app/confirm_birth" to "pdb.app.im.birth.BirthConfirmActivity",
        "/app/launcher" to "pdb.app.LauncherActivity",
        "/award/ranking" to "pdb.app.fundation.award.AwardRankingSheet",
        "/billing/getMyWings" to "pdb.app.billing.BillingSubscriberFragment",
        "/board/detail" to "pdb.app.profilebase.board.BoardDetailActivity",
        "/board/explore" to "pdb.app.profilebase.board.explore.ExploreBoardActivity",
        "/chat/customize" to "pdb.app.chat.customize.CustomizeChatActivity",
        "/chat/group/select_member" to "pdb.app.chat.groups.SelectGroupMemberSheet",
        "/chat/massaging" to "pdb.app.chat.ChatActivity",
        "/chat/recommend_groups" to "pdb.app.chat.groups.RecommendGroupChatActivity",
        "/coins/buy" to "pdb.app.fundation.coin.CoinPurchaseSheet",
        "/collections/detail" to "pdb.app.collections.CollectionDetailActivity",
        "/comment/detail" to "pdb.app.profilebase.comment.CommentDetailActivity",
        "/comment/reply/detail" to "pdb.app.profilebase.comment.CommentReplyDetailFragment",
        "/community/explore" to "pdb.app.community.CommunityExploreActivity",
        "/fortune/gifts" to "pdb.app.fundation.fortune.GiftFortuneTokensSheet",
        "/inbox/list" to "pdb.app.inbox.InboxActivity",
        "instant/chat/waiting" to "pdb.app.chat.instant.InstantChatWaitingActivity",
        "/language/picker" to "pdb.app.user.appsetting.LanguagePickerSheet",
        "/onboarding/category" to "pdb.app.onboarding.category.OnboardingCategoryActivity",
        "/onboarding/new" to "pdb.app.onboarding.OnboardingActivity",
        "/onboarding/plant/checkin" to "pdb.app.onboarding.OnboardingPlantCheckInActivity",
        "/pdb/home" to "pdb.app.HomeActivity",
        "/pdb/hybird" to "pdb.app.common.web.PDBHybirdActivity",
        "/pdb/subconscious" to "pdb.app.user.subconscious.SubconsciousActivity",
        "/personality/planet" to "pdb.app.personality.PersonalityActivity",
        "/post/addOrUpdate" to "pdb.app.profilebase.post.CreateOrUpdatePostActivity",
        "/post/detail" to "pdb.app.profilebase.post.PostCommentDetailActivity",
        "/post/reply/detail" to "pdb.app.profilebase.post.PostCommentReplyDetailFragment",
        "/profile/selector" to "pdb.app.search.home.SelectProfileSheet",
        "/profile_list/detail" to "pdb.app.profilebase.listdetail.ProfileListDetailActivity",
        "/search/result" to "pdb.app.search.result.SearchingResultActivity",
        "/share/inapp" to "pdb.app.profilebase.share.ShareToSheet",
        "/story/editor" to "pdb.app.user.irl.editor.StoryEditorActivity",
        "/tweak/setting" to "pdb.app.tweak.TweaksActivity",
        "/typology/category" to "pdb.app.profilebase.category.CategoryActivity",
        "/typology/category/all" to "pdb.app.profilebase.category.AllCategoriesActivity",
        "/user/award/center" to "pdb.app.user.award.UserAwardCenterActivity",
        "/user/balance" to "pdb.app.user.balance.BalanceActivity",
        "/user/center" to "pdb.app.user.center.UserCenterActivity",
        "/user/coin/engage" to "pdb.app.user.coins.CoinsEngageActivity",
        "/user/community" to "pdb.app.user.activity.PDBUserCommunityInfoActivity",
        "/user/database" to "pdb.app.user.database.UserDatabaseActivity",
        "/user/feeling/status" to "pdb.app.chat.bubble.BubbleFeelingSheet",
        "/user/followList" to "pdb.app.user.relationship.FragmentFollowList",
        "/user/follows" to "pdb.app.user.relationship.UserFollowListActivity",
        "/user/personality" to "pdb.app.user.personality.UserPersonalityActivity",
        "/user/profile" to "pdb.app.user.profile.ProfileDetailActivity",
        "/user/profile/detail" to "pdb.app.user.UserProfileActivity",
        "/user/profile/setting" to "pdb.app.user.setting.UserProfileSettingActivity",
        "/user/visitor" to "pdb.app.user.UserVisitStatusListActivity",
    )

    /** The router is ready once the application is: reading this throws before that. */
    @JvmStatic
    val instance: Navigation
        get() {
            // The result is thrown away; the call is made only so that reading instance fails
            // whenever AppContext.get does.
            AppContext.get()
            // Every caller gets this same object and route table.
            return this
        }

    /**
     * Each call returns a new Navigator2 with an empty extras bundle and checks nothing. An
     * unknown path shows up only later, when navigate logs it and returns false or create returns
     * null.
     */
    @JvmStatic
    fun to(path: String): Navigator2 = Navigator2(path)

    /** The screen class of a path, or null when no loaded class serves it. */
    @JvmStatic
    fun resolve(path: String): Class<*>? {
        // For example, "/user/balance" gives "pdb.app.user.balance.BalanceActivity", while an
        // unlisted path returns null here without loading any class.
        val name = routes[path] ?: return null
        // Class.forName also initialises the class the first time, and runCatching turns any
        // throwable from that, a missing class included, into null.
        return runCatching { Class.forName(name) }.getOrNull()
    }
}
