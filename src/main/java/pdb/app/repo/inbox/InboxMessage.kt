/*
 * Models one inbox notification read from JSON by Gson and turns it into what an inbox row needs:
 * an icon chosen by notification type, a styled user title with name colours, badges and tap
 * spans, a subtitle, and navigation to the target. The raw target maps are parsed into typed
 * objects on first use through JsonContentParser and kept in private fields, as are the icon and
 * the title. preParseTarget should run before users() or userTitle are first read, because it
 * builds the user list that replaces sourceUsers, and the title stays as it was first built.
 */
package pdb.app.repo.inbox

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import com.google.gson.annotations.SerializedName
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.spans.UserRouterSpan
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.RouterURLSpan
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.repo.analysis.AnalysisReplyDetailData
import pdb.app.repo.analysis.Author
import pdb.app.repo.award.Award
import pdb.app.repo.collections.CollectionItem2
import pdb.app.repo.post.Post
import pdb.app.repo.post.PostReplyDetail
import pdb.app.repo.profile.ProfileCard
import pdb.app.repo.user.UserItem
import pdb.app.wording.R as WordingR
import unnamed.SpaceSpan as ABTestConfig
import unnamed.AppContext
import unnamed.AppContext as AppContextHolder
import unnamed.AvatarSpan
import unnamed.BadgeImageDefaults
import unnamed.BoardState
import unnamed.CoinCountFormatter
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.GsonProvider
import unnamed.IconDrawableSpan
import unnamed.InboxItem
import unnamed.JsonContentParser
import unnamed.Logger3
import unnamed.ProfileListsItem
import unnamed.StyledTypefaceSpan
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat

/**
 * Gson fills the annotated fields by their JSON keys, and award and awardThanked by their property
 * names. As a data class, equals and hashCode use only the constructor properties, so the private
 * cache fields below never affect equality.
 */
@Keep
data class InboxMessage(
    @SerializedName("createTimestamp")
    val createTimestamp: Long,
    @SerializedName("id")
    override val id: String,
    @SerializedName("notificationSource")
    val notificationSource: Int,
    @SerializedName("notificationType")
    val notificationType: Int,
    @SerializedName("sourceContent")
    val sourceContent: SourceContent?,
    @SerializedName("sourceTitle")
    val sourceTitle: String,
    @SerializedName("sourceUsers")
    val sourceUsers: List<Author>,
    @SerializedName("sourceCreators")
    val sourceCreators: List<Map<String, Any>>?,
    @SerializedName("targetContent")
    val targetContent: Map<String, Any>?,
    @SerializedName("targetOpContent")
    val targetOpContent: Map<String, Any>?,
    val award: Award? = null,
    var awardThanked: Boolean? = null,
) : InboxItem {

    /**
     * Cached result of parsing targetContent. A null parse result is not cached, so the parse is
     * tried again on the next call.
     */
    private var targetContentObj: Any? = null
    private var targetOpContentObj: Any? = null
    /**
     * Drawable resource id, set the first time icon() runs and reused after that.
     */
    private var icon: Int? = null
    /**
     * Set by icon() for an unmapped notificationType, and by preParseTarget when targetContent is
     * present but cannot be parsed.
     */
    private var isUnknownType = false
    /**
     * Built once by userTitle. Later calls return it even if they pass a different view, context
     * or isPro.
     */
    private var userTitleCache: CharSequence? = null
    private var userMoreText: String? = null
    /**
     * Stays null until preParseTarget converts sourceCreators, and also if that conversion throws.
     */
    private var _sourceCreators: List<UserItem>? = null

    override fun source(): InboxSource {
        return InboxSource(notificationSource)
    }

    override fun targetType(): String? = targetContent?.get("type")?.toString()

    fun targetOpType(): String? = targetOpContent?.get("type")?.toString()

    override fun timestamp(): Long = createTimestamp

    override fun title(context: Context): String = sourceTitle

    override fun content(): String? = sourceContent?.content

    /**
     * Maps notificationType to a drawable and caches it. Types 10 and 11 share the award icon. For
     * example, type 12 falls to the else branch, which marks the message unknown and shows the
     * generic system icon.
     */
    override fun icon(): Any {
        if (icon == null) {
            icon = when (notificationType) {
                1 -> R.drawable.ic_mail
                2 -> R.drawable.ic_reply2
                3 -> R.drawable.ic_mention
                4 -> R.drawable.ic_vote_up_fill
                5 -> R.drawable.ic_follow
                6 -> R.drawable.ic_system
                7 -> R.drawable.ic_system_approve
                8 -> R.drawable.ic_system_decline
                9 -> R.drawable.ic_system_alert
                10 -> R.drawable.ic_award_colorful
                11 -> R.drawable.ic_award_colorful
                else -> {
                    isUnknownType = true
                    R.drawable.ic_system
                }
            }
        }
        return icon!!
    }

    /**
     * T is chosen by the caller and is not checked here. The map is parsed only when the cache is
     * empty.
     */
    override fun <T> targetContentObj(): T? {
        val targets = targetContent ?: return null
        return (targetContentObj.takeIf { it != null } ?: JsonContentParser.fromJson(targets).also {
            targetContentObj = it
        }) as T?
    }

    override fun <T> targetOpContentObj(): T? {
        val targets = targetOpContent ?: return null
        return (targetOpContentObj.takeIf { it != null } ?: JsonContentParser.fromJson(targets).also {
            targetOpContentObj = it
        }) as T?
    }

    /**
     * Before preParseTarget has converted sourceCreators, this returns the plain sourceUsers list.
     */
    override fun users(): List<UserItem> = _sourceCreators ?: sourceUsers

    // Parses the target contents and the source creators ahead of use
    fun preParseTarget(){
        // Both parses run here only to fill their caches. The return values are dropped.
        targetContentObj<Any>()
        targetOpContentObj<Any>()
        if (targetContent != null && targetContentObj == null) {
            isUnknownType = true
        }
        // Each creator map goes through a toJson and fromJson round trip to pick its class, with
        // "community_ai_friend" becoming AIFriendBean. If any one entry fails, the whole list is
        // null and users() keeps using sourceUsers.
        _sourceCreators = runCatching {
            sourceCreators?.map { v ->
                if (v["type"] == "community_ai_friend") {
                    GsonProvider.gson().run {
                        fromJson(toJson(v), AIFriendBean::class.java)
                    }
                } else {
                    GsonProvider.gson().run {
                        fromJson(toJson(v), Author::class.java)
                    }
                }
            }
        }.getOrNull()
    }

    override fun isUnknownMessage(): Boolean = isUnknownType

    /**
     * Gives null when there is no award, even if awardThanked was set.
     */
    override fun isAwardThanked(): Boolean? = awardThanked.takeIf { award != null }

    /**
     * With one user, shows the name without a router span, styled green with an AI label for an AI
     * friend, orange for a pro user, and plain otherwise. No users gives an empty title. With more
     * users, it shows at most two names joined by a bare comma, each with its own router span,
     * colour and badges.
     */
    override fun userTitle(textView: TextView, context: Context, isPro: Boolean): CharSequence? {
        if (userTitleCache == null) {
            userTitleCache = when {
                users().size <= 1 -> {
                    val author = users().firstOrNull()
                    if (author == null) {
                        ""
                    } else {
                        PBDTextView.PBDTextViewBuilder {}.apply {
                            if (author is AIFriendBean) {
                                val start1 = length
                                val nameColor = ForegroundColorSpan(context.getColorCompat(R.color.pbdgreen_05))
                                append(author.name())
                                setSpan(nameColor, start1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                                append(" ")
                                // The AI label drawable is bounded to 16 by 12 dp and passed as
                                // dst, and the span covers only the single space appended next.
                                val redRealDraw = AppCompatResources
                                    .getDrawable(context, R.drawable.ic_ai_label)?.apply {
                                        setBounds(0, 0, dpToPxSystemRounded(16), dpToPxSystemRounded(12))
                                    }
                                val colorIcon = IconDrawableSpan(
                                    context,
                                    R.drawable.ic_question,
                                    dst = redRealDraw)
                                val start2 = length
                                append(" ")
                                setSpan(colorIcon, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                append(" ")
                            } else if (author.isProUser()) {
                                val start = length
                                val span = ForegroundColorSpan(context.getColorCompat(R.color.orange_premium))
                                // With at most one user, this join gives just that one name.
                                append(users().joinToString("") { it.name() })
                                setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            } else {
                                append(author.name())
                            }
                            bindBadges(textView,this, context, author, isPro)
                        }.let { SpannedString(it) }
                    }
                }
                else -> {
                    PBDTextView.PBDTextViewBuilder {}.apply {
                        users().take(2).forEachIndexed { i, author ->
                            if (i > 0) {
                                append(",")
                            }
                            val start2 = length
                            append(author.name())
                            listOf(
                                UserRouterSpan(author.id, null),
                                ForegroundColorSpan(
                                    context.getColorCompat(
                                        if (author.isProUser()) R.color.orange_premium
                                        else R.color.gray_02
                                    )
                                ),
                            ).forEach {
                                setSpan(it, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                            bindBadges(textView,this, context, author, isPro)
                        }

                        // For example, with 5 users the text reads "A,B and " followed by x_others
                        // formatted with 3. The green tappable count carries a UsersSpan over all
                        // 5 users.
                        if (users().size > 2) {
                            val start1 = length
                            // Typeface.DEFAULT on " and " keeps the connector from taking the
                            // builder's name styling.
                            val span1 = StyledTypefaceSpan(Typeface.DEFAULT)
                            append(" and ")
                            setSpan(span1, start1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                            val start2 = length
                            append(context.getString(WordingR.string.x_others,
                                CoinCountFormatter.format(users().size - 2)))
                            listOf(
                                UsersSpan(users(), ""),
                                ForegroundColorSpan(context.getColorCompat(R.color.pbdgreen_04))
                            ).forEach {
                                setSpan(it, start2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        }

                    }.let { SpannedString(it) }
                }
            }
        }
        return userTitleCache
    }

    fun isRead() = true

    override fun userSubTitle(): CharSequence? {
        // An AI friend returns the fixed wording string straight out of the function. A user with
        // id "0" shows its bio and any other user its personalities. An empty list gives null.
        return users().firstOrNull()?.let {
            if(it is AIFriendBean){
                return AppContext.get().getString(WordingR.string.ai_default_reply_extra)
            }
            if (it.id == "0") {
                it.bio()
            } else {
                it.personalities()
            }
        }
    }

    /**
     * Routes by the type of targetOpContent. For post, post replies, analyses and analysis
     * replies, the award id is passed along when there is an award. Each branch does nothing if
     * parsing gave null.
     */
    override fun tryRouter() {
        when (targetOpType()) {
            "post" -> targetOpContentObj<Post>()?.let {
                Router.toPost(
                    id = it.id,
                    boardId = it.boardId(),
                    awardID = award?.id
                )
            }

            "post_reply" -> targetOpContentObj<PostReplyDetail>()?.let {
                Router.toPostReply(
                    id = it.id,
                    postId = it.postId() ?: return@let,
                    boardId = it.boardId() ?: return@let,
                    awardId = award?.id
                )
            }

            "profile" -> targetOpContentObj<ProfileCard>()?.let {
                Router.toProfile(it.id() ?: return@let)
            }

            "board" -> targetOpContentObj<BoardState>()?.let {
                Router.toBoard(it.id)
            }

            "analysis" -> targetOpContentObj<AnalysisDetailData>()?.let<AnalysisDetailData,Unit> { data ->
                runCatching {
                    Router.toAnalysis(
                        id = data.id,
                        profileId = data.profileId() ?: return@let,
                        awardID = award?.id
                    )
                }.onFailure {
                    Router.toProfile(data.id)
                }
            }

            "subcategory" -> targetOpContentObj<ProfileListsItem>()?.let {
                Router.toSubcategory(it.id() ?: return@let)
            }

            "analysis_reply" -> targetOpContentObj<AnalysisReplyDetailData>()?.let {
                Router.toAnalysisReply(
                    id = it.id,
                    analysisId = it.analysisWithProfile.id,
                    profileId = it.profileId() ?: return,
                    awardId = award?.id
                )
            }

            "collection" -> targetOpContentObj<CollectionItem2>()?.let {
                Router.toCollection(null, null, it.id())
            }

            else -> {
                // Targets of other types are only logged and do not navigate.
                Logger3.instance.info("Inbox", "Unknown type to router [${this.targetOpType()}]")
            }
        }
    }

    // Appends the premium and moderator badges; returns whether the premium badge was added
    private fun bindBadges(
        textView: TextView,
        builder: SpannableStringBuilder,
        context: Context,
        userItem: UserItem,
        isMinePro: Boolean,
        proImgModel: Any? = BadgeImageDefaults.defaultModel(),
    ): Boolean {
        // Repeated badges of the same type add one icon. The premium icon always comes before the
        // moderator icon, whatever order roleBadges lists them in.
        val badges = userItem.roleBadges()

        var heightPro = false

        if (!badges.isNullOrEmpty()) {
            var heightMod = false
            // One instance, 16 by 16 dp, attached to both badge ranges.
            val gap = ABTestConfig(width = dpToPxSystemRounded(16), height = dpToPxSystemRounded(16))
            badges.forEach { badge ->
                when (badge.type) {
                    "proUser" -> {
                        heightPro = true
                    }

                    "mod" -> {
                        heightMod = true
                    }

                    else -> {}
                }
            }

            if (heightPro) {
                // A space separates the badge from the name. The range marked after it covers only
                // the one following space, which the avatar span draws over.
                builder.append(" ")
                val start = builder.length
                val spans = listOf(
                    AvatarSpan(textView, proImgModel, dpToPxSystemRounded(16),dpToPxSystemRounded(16)),
                    RouterURLSpan("", {
                        if (isMinePro) {
                            AppToast.show(context.getString(WordingR.string.premium_wing_unlocked))
                        } else {
                            Router.tryRoute("pdb:///get_premium/0")
                            FirebaseAnalytics.getInstance(AppContextHolder.context)
                                .logEvent("getPremiumShow", Bundle().apply {
                                    putString("from", "wing_icon")
                                })
                        }
                    }),
                    gap
                )
                builder.append(" ")
                spans.forEach {
                    builder.setSpan(it, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            if (heightMod) {
                // Uses the same one-space layout as the premium badge, drawing the captain flag
                // icon in place of the second space.
                builder.append(" ")
                val start = builder.length
                val spans = listOf(
                    IconDrawableSpan(
                        context = context,
                        src = R.drawable.ic_flag_captain_with_bg
                    ),
                    gap
                )
                builder.append(" ")
                spans.forEach {
                    builder.setSpan(it, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return heightPro
    }
}
