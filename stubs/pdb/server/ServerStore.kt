/*
 * Stand-in: the in-memory store of pdb.server.PdbServer, the small working replacement of the
 * app's own server (which can't be had). It holds the users, sign-in codes, sessions, boards,
 * posts, replies, votes and follows; PdbServer's routes read and change it. Loaded at start from
 * seed.json beside it.
 */
package pdb.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Logger

class ServerStore {
    class User(val id: String, var username: String, var email: String?, var bio: String, var personality: String?) {
        var gender: String? = null
        var pronouns: List<String> = emptyList()
        var birthYear: Int? = null
        /** The relationship the user looks for, by the id of the configs' relationship wordings. */
        var relationshipTypeId: Int? = null
        /** The feeling status the user picked (an id of the app's relationship wordings), none at first. */
        var feeling: Int? = null
        var showOnline: Boolean = true
        /** The URLs of the user's uploaded picture and background, once set. */
        var avatarUrl: String? = null
        var backgroundUrl: String? = null
        /** The keys of the uploaded audios the user has as voice messages. */
        var voiceMessages: List<String> = emptyList()
        /** The languages of the user's device, as the app reports them. */
        var optionalLanguages: List<String> = emptyList()
        /** The push-notification switches the user turned, by setting key (the others are on). */
        val pushSettings = ConcurrentHashMap<String, Boolean>()
        /** The codes of the languages the user speaks and learns, in the order they were added. */
        val speaking = CopyOnWriteArrayList<String>()
        val learning = CopyOnWriteArrayList<String>()
        /** The profession (job, company) and education (level id, school, graduation year) as last sent, none at first. */
        var works: Pair<String, String>? = null
        var institution: Triple<String, String, Int>? = null
        /** The settings' app language, region shown, location used, AI replies and chat translation, as last sent. */
        var locale: String? = null
        var regionShown = true
        /** Whether the profile shows the user's age (from the birth year), as the flairs' switch last sent. */
        var ageShown = true
        var useLocation = false
        var aiReply = false
        var chatTranslation = false
    }
    class Board(val id: String, val name: String, val description: String, val createDate: Long, val type: String = "")
    class Post(
        val id: String, val boardId: String, val authorId: String, var title: String?, var content: String,
        var images: List<String>, val createDate: Long,
    ) {
        val votes = ConcurrentHashMap<String, Int>()
        val replies = CopyOnWriteArrayList<Reply>()
    }

    class Reply(
        val id: String, val postId: String, val authorId: String, val rootId: String?, val replyToId: String?,
        var content: String, val images: List<String>, val createDate: Long,
    ) {
        val votes = ConcurrentHashMap<String, Int>()
    }

    /** An analysis: what a user wrote on a profile, with its replies (each a [Reply] whose postId is the analysis's id). */
    class Analysis(val id: String, val profileId: String, val authorId: String, var content: String, val createDate: Long) {
        val votes = ConcurrentHashMap<String, Int>()
        val replies = CopyOnWriteArrayList<Reply>()
    }

    /** An IRL story: a photo of the user's own, with the images' URLs as the app uploaded them. */
    class Story(val id: String, val userId: String, var type: String, var origin: String, var preview: String, var labelMetadata: String?)

    /** A reaction (emoji) or a comment (message) that one user sent on another's IRL stories. */
    class IrlReply(val fromId: String, val toId: String, val emoji: String?, val message: String?, val createDate: Long)

    /** A group chat: its chat channel, and its members by id with their roles (owner, mod, member). */
    class Group(val id: String, var name: String, var description: String, var icon: String, var language: String, var type: String) {
        val members = java.util.Collections.synchronizedMap(LinkedHashMap<String, String>())
        /** The users banned from the group, in the order they were banned. */
        val banned: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet<String>())
        val createdAt = System.nanoTime()
        /** What the group is about (a profile, subcategory or board), as the app sent it: sourceID, source, name. */
        @Volatile var relatedSource: JsonObject? = null
    }

    /** An AI friend a user created: who it is, the language it speaks and the profile it plays, if any. */
    class AIFriend(val id: String, val creatorId: String, val createDate: Long) {
        var name = ""
        var bio = ""
        var profession = ""
        var instruction = ""
        var avatar = ""
        var languageId = "en"
        var profileId: String? = null
        var enableStoryTropes = false
        val followers: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    /** A question asked of the subconscious (fortune) screens, with the answer it got and the asker's feedback. */
    class Fortune(val id: String, val userId: String, val question: String, val answer: JsonObject) {
        var read = false
        var feedback = ""
    }

    /**
     * An instant chat that a user started: waiting until another user starts one, then matched
     * with that user in the chat channel [channelId]; [stopped] once either side ends it.
     */
    class InstantChat(val id: String, val userId: String, val handleToken: String, val createDate: Long) {
        @Volatile var partnerId: String? = null
        @Volatile var channelId: String? = null
        @Volatile var stopped: Boolean = false
    }

    class Session(val userId: String, val accessToken: String, val refreshToken: String, val expiredAt: Long)

    val users = ConcurrentHashMap<String, User>()
    val boards = LinkedHashMap<String, Board>()

    /** The boards each user joined, in joining order, with when they joined. */
    val joinedBoards = ConcurrentHashMap<String, MutableMap<String, Long>>()

    fun joinedBy(userId: String): MutableMap<String, Long> =
        joinedBoards.computeIfAbsent(userId) { java.util.Collections.synchronizedMap(LinkedHashMap()) }
    val categories = JsonArray()
    val subcategories = JsonArray()
    val profiles = JsonArray()

    /** The categories and subcategories each user picked at onboarding. */
    val pickedCategories = ConcurrentHashMap<String, List<String>>()
    val pickedSubcategories = ConcurrentHashMap<String, List<String>>()

    /** Each user's default collection: the ids of the profiles and subcategories saved, in saving order. */
    val saved = ConcurrentHashMap<String, MutableSet<String>>()

    fun savedBy(userId: String): MutableSet<String> =
        saved.computeIfAbsent(userId) { java.util.Collections.synchronizedSet(LinkedHashSet()) }

    /** When each item was saved, by "itemId/userId". */
    val saveDates = ConcurrentHashMap<String, Long>()

    fun saveCount(itemId: String): Int = saved.values.count { itemId in it }
    val onboardingPages = JsonArray()

    /** The report rules (a title over titled groups of rules, each rule with its example cases). */
    val reportRules = JsonObject()

    /** The first bubble each user sent at onboarding. */
    val bubbles = ConcurrentHashMap<String, String>()

    /** The push token each user's app last sent. */
    val fcmTokens = ConcurrentHashMap<String, String>()

    /** A GIF of the catalogue that the app's GIF picker reads (the app's server proxies that service): its title and tags; its image is the upload [id]. */
    class Gif(val id: String, val title: String, val tags: List<String>)
    val gifs = ArrayList<Gif>()

    /** The wordings of the app's error codes, by language, as seeded: code to code, wording, title, briefDesc, status, type. */
    val wordings = JsonObject()

    /** The chat bubble styles on offer, as seeded, and the one each user picked, by id. */
    val chatBubbleStyles = JsonArray()
    val chatBubbles = ConcurrentHashMap<String, String>()

    /** Whether each user turned IRL stories on. */
    val irlEnabled = ConcurrentHashMap<String, Boolean>()

    val groups = ConcurrentHashMap<String, Group>()

    /** The AI friends users created, by id. */
    val aiFriends = ConcurrentHashMap<String, AIFriend>()

    /** Instant chats in the order they were started. */
    val instantChats = CopyOnWriteArrayList<InstantChat>()

    /**
     * Starts an instant chat for [userId], or gives back the one still open: a user waiting (not
     * the same, and neither blocking the other) is matched at once with a new channel.
     */
    @Synchronized
    fun startInstantChat(userId: String): InstantChat {
        instantChats.firstOrNull { it.userId == userId && !it.stopped }?.let { return it }
        val chat = InstantChat(newId("ic"), userId, token(), now())
        val waiting = instantChats.firstOrNull {
            !it.stopped && it.partnerId == null && it.userId != userId && blockStatus(userId, it.userId) == "none"
        }
        if (waiting != null) {
            val channel = "instant-" + chat.id
            waiting.partnerId = userId; waiting.channelId = channel
            chat.partnerId = waiting.userId; chat.channelId = channel
        }
        instantChats += chat
        return chat
    }

    /** Messages sent from the instant chat history, as sender id, receiver id, text. */
    val instantMessages = CopyOnWriteArrayList<Triple<String, String, String>>()

    /** Ends [userId]'s instant chat [id] and its partner's side; false when it isn't theirs. */
    @Synchronized
    fun stopInstantChat(userId: String, id: String): Boolean {
        val chat = instantChats.firstOrNull { it.id == id && it.userId == userId } ?: return false
        instantChats.filter { it === chat || (it.channelId != null && it.channelId == chat.channelId) }.forEach { it.stopped = true }
        return true
    }
    /** A collection a user created, with the items saved in it as item type to item id. */
    class Collection(val id: String, val ownerId: String, var title: String, var description: String, val createDate: Long) {
        val items = CopyOnWriteArrayList<Pair<String, String>>()
        /** The users who liked it, with when. */
        val likes = ConcurrentHashMap<String, Long>()
        @Volatile var updateDate: Long = createDate
    }

    /** The collections users created, in creation order. */
    val collections = CopyOnWriteArrayList<Collection>()
    val stories = CopyOnWriteArrayList<Story>()
    val irlReplies = CopyOnWriteArrayList<IrlReply>()
    /** Whose IRL stories each user has seen (viewer id, owner id), in the order they were seen. */
    val irlReads = CopyOnWriteArrayList<Pair<String, String>>()

    /** The IRL feed's filters (id, title, type, options) and the regions one may filter by, as seeded. */
    val irlFilters = JsonArray()
    val regions = JsonArray()

    /** The prompts the story editor offers to write on a story, as seeded. */
    val storyCaptions = JsonArray()

    /** What the configs ask of a user with no picture yet (title, description, button), as seeded. */
    var addPhotoPopUp: JsonObject? = null

    /** The chat configs, as seeded: group chats' limits and the new group form's languages. */
    var chatConfig: JsonObject? = null

    /** The education levels a user picks from (id, level), as seeded; the app puts "0", not displayed, before them. */
    val educationLevels = JsonArray()

    /** The filter options each user picked, by user and tab, as filter id to option id. */
    val irlPicks = ConcurrentHashMap<Pair<String, String>, MutableMap<String, String>>()

    fun irlPicks(userId: String, tab: String): MutableMap<String, String> = irlPicks.computeIfAbsent(userId to tab) { ConcurrentHashMap() }

    /** The languages each user filters the IRL feed by, by user and tab. */
    val irlLanguages = ConcurrentHashMap<Pair<String, String>, List<String>>()

    /** Each user's answer to the LGBTQ question of the IRL filters. */
    val lgbtq = ConcurrentHashMap<String, Boolean>()

    /** A signed upload: whose, of what kind and type; the file once stored, served once its metadata came back. */
    class Upload(val key: String, val ownerId: String, val kind: String, val contentType: String, val duration: Int?) {
        @Volatile var bytes: ByteArray? = null
        /** An image's size as the app measured it when signing. */
        var width = 0
        var height = 0
        /** Where the file is served, once its metadata came back. */
        @Volatile var url: String? = null
    }

    val uploads = ConcurrentHashMap<String, Upload>()

    /** The URL of the registered upload that the metadata names, if any. */
    fun uploadedUrl(metadata: String): String? = runCatching {
        uploads[JsonParser.parseString(metadata).asJsonObject.get("key").asString]?.url
    }.getOrNull()

    /** Profile visits: visited user id to visitor id to (times, last visit). */
    val visits = ConcurrentHashMap<String, MutableMap<String, Pair<Int, Long>>>()

    fun visitsOf(userId: String): MutableMap<String, Pair<Int, Long>> = visits.computeIfAbsent(userId) { ConcurrentHashMap() }

    fun visit(visitor: String, target: String) {
        val at = now()
        visitsOf(target).merge(visitor, 1 to at) { old, _ -> old.first + 1 to at }
    }

    /** Each user's IRL music: the track's fields as the app sent them. */
    val irlTracks = ConcurrentHashMap<String, JsonObject>()

    /** The profiles whose type each user unlocked, and the chat requests each user lifted the blur of. */
    val unlockedProfiles = ConcurrentHashMap<String, MutableSet<String>>()
    val unlockedRequests = ConcurrentHashMap<String, MutableSet<String>>()

    /** The users whose chat request each user accepted. */
    val acceptedChats = ConcurrentHashMap<String, MutableSet<String>>()

    /** Reports as the reporting user, the reported source and id, the rule and the reason. */
    val reports = CopyOnWriteArrayList<List<String>>()

    /** A user's PDB page: whether it is on, shown to others, open to votes and to contributors' comments. */
    class PdbPage(val id: String) {
        @Volatile var on = true
        @Volatile var publicAccess = true
        @Volatile var allowVoting = true
        @Volatile var commentAccess = true
    }

    /** Each user's PDB page, once the user created it. */
    val pdbPages = ConcurrentHashMap<String, PdbPage>()

    /** Each user's coin balance (coins are earned and bought, neither of which is rebuilt: seeded or 0). */
    val coins = ConcurrentHashMap<String, Int>()

    /** Each coin grant and spend as made: its user, coins (a spend below 0), time (ms) and what for. */
    class CoinEntry(val id: String, val userId: String, val coins: Int, val createDate: Long, val description: String)
    val coinEntries = CopyOnWriteArrayList<CoinEntry>()

    /** Adds [amount] to the user's balance and keeps the entry. */
    fun addCoins(userId: String, amount: Int, description: String) {
        coins.merge(userId, amount, Int::plus)
        coinEntries += CoinEntry(newId("coin"), userId, amount, now(), description)
    }

    /** The coins screen's packs (ways to earn coins, by type), as seeded. */
    val coinPacks = JsonArray()

    /** The coins of each day of the check-in cycle, as seeded. */
    val checkInRewards = ArrayList<Int>()

    /** Each user's check-ins and rewarded ads: the days (since the epoch, UTC) they were on, oldest first. */
    val checkIns = ConcurrentHashMap<String, CopyOnWriteArrayList<Long>>()
    val adRewards = ConcurrentHashMap<String, CopyOnWriteArrayList<Long>>()

    fun today(): Long = Math.floorDiv(System.currentTimeMillis(), 86_400_000L)

        /** Each user's fortunes, newest last; the current one is the last unless the user started over. */
    val fortunes = CopyOnWriteArrayList<Fortune>()
    val fortuneStartedOver = ConcurrentHashMap.newKeySet<String>()

    /** Each user's fortune tokens as bought (none: purchases are not rebuilt) and as given (one a user at start). */
    val fortuneTokens = ConcurrentHashMap<String, Int>()
    val giftTokens = ConcurrentHashMap<String, Int>()
    val questions = JsonArray()

    /** The push-notification groups of the settings screen: a description and settings (key, name). */
    val pushNotification = JsonArray()
    val posts = CopyOnWriteArrayList<Post>()
    val analyses = CopyOnWriteArrayList<Analysis>()

    /** A user's reaction (one of the configs' reactions, with a comment) on a profile, and the replies others sent to it. */
    class Reaction(val id: String, val profileId: String, val userId: String, var key: String, var comment: String, var createDate: Long) {
        val replies = CopyOnWriteArrayList<Pair<String, String>>()
    }
    val reactions = CopyOnWriteArrayList<Reaction>()

    /** The reactions a profile can get, and the relationship types a user can look for, as seeded. */
    val profileReactions = JsonArray()
    val relationshipTypes = JsonArray()

    /** Follows as follower id to the ids that user follows. */
    val follows = ConcurrentHashMap<String, MutableSet<String>>()

    /** A notification of a user's inbox: source 1 (system) or 2 (users), type as the app's InboxMessage reads it. */
    class Notice(val id: String, val source: Int, val type: Int, val fromId: String?, val title: String, val createDate: Long) {
        @Volatile var read = false
    }

    /** Each user's inbox, newest last. */
    val inbox = ConcurrentHashMap<String, CopyOnWriteArrayList<Notice>>()

    fun notify(userId: String, source: Int, type: Int, fromId: String?, title: String) {
        inbox.computeIfAbsent(userId) { CopyOnWriteArrayList() } += Notice(newId("notice"), source, type, fromId, title, now())
    }

    /** The votes on profiles: profile id to voter id to the type voted in each system, by system id. */
    val profileVotes = ConcurrentHashMap<String, MutableMap<String, MutableMap<String, String>>>()

    /** When each vote was cast, by "profileId/voterId/systemId". */
    val voteDates = ConcurrentHashMap<String, Long>()

    fun votesOf(profileId: String, voterId: String): MutableMap<String, String> =
        profileVotes.computeIfAbsent(profileId) { ConcurrentHashMap() }.computeIfAbsent(voterId) { ConcurrentHashMap() }

    /** The likes sent from the online lists, as liking user id to the ids liked. */
    val onlineLikes = ConcurrentHashMap<String, MutableSet<String>>()

    /** Blocks as blocking user id to the ids that user blocked. */
    val blocks = ConcurrentHashMap<String, MutableSet<String>>()
    private val codes = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val random = SecureRandom()
    private val clock = AtomicLong()

    init {
        val seed = javaClass.getResourceAsStream("seed.json")?.reader()?.use { JsonParser.parseReader(it).asJsonObject }
            ?: JsonObject()
        val start = System.currentTimeMillis()
        seed.getAsJsonArray("users")?.forEach {
            val u = it.asJsonObject
            users[u.str("id")] = User(u.str("id"), u.str("username"), u.str("email"), u.str("bio"), u.str("personality"))
            u.get("coins")?.let { c -> coins[u.str("id")] = c.asInt }
        }
        seed.getAsJsonArray("boards")?.forEach {
            val b = it.asJsonObject
            boards[b.str("id")] = Board(b.str("id"), b.str("name"), b.str("description"), start, b.str("type"))
        }
        seed.getAsJsonArray("categories")?.let { categories.addAll(it) }
        seed.getAsJsonArray("subcategories")?.let { subcategories.addAll(it) }
        seed.getAsJsonArray("profiles")?.let { profiles.addAll(it) }
        seed.getAsJsonArray("onboardingPages")?.let { onboardingPages.addAll(it) }
        seed.getAsJsonArray("questions")?.let { questions.addAll(it) }
        seed.getAsJsonArray("chatBubbleStyles")?.let { chatBubbleStyles.addAll(it) }
        seed.getAsJsonArray("irlFilters")?.let { irlFilters.addAll(it) }
        seed.getAsJsonArray("storyCaptions")?.let { storyCaptions.addAll(it) }
        addPhotoPopUp = seed.getAsJsonObject("addPhotoPopUp")
        chatConfig = seed.getAsJsonObject("chatConfig")
        seed.getAsJsonArray("educationLevels")?.let { educationLevels.addAll(it) }
        seed.getAsJsonArray("regions")?.let { regions.addAll(it) }
        seed.getAsJsonArray("coinPacks")?.let { coinPacks.addAll(it) }
        seed.getAsJsonArray("checkInRewards")?.forEach { checkInRewards += it.asInt }
        seed.getAsJsonArray("pushNotification")?.let { pushNotification.addAll(it) }
        seed.getAsJsonArray("profileReactions")?.let { profileReactions.addAll(it) }
        seed.getAsJsonArray("relationshipTypes")?.let { relationshipTypes.addAll(it) }
        seed.getAsJsonObject("reportRules")?.entrySet()?.forEach { (k, v) -> reportRules.add(k, v) }
        seed.getAsJsonObject("wordings")?.entrySet()?.forEach { (k, v) -> wordings.add(k, v) }
        seed.getAsJsonArray("gifs")?.forEach {
            val g = it.asJsonObject
            gifs += Gif(g.str("id"), g.str("title"), g.getAsJsonArray("tags").map { t -> t.asString })
            uploads[g.str("id")] = Upload(g.str("id"), "", "image", "image/gif", null).apply {
                bytes = java.util.Base64.getDecoder().decode(g.str("data"))
                width = g.get("width").asInt
                height = g.get("height").asInt
            }
        }
    }

    /** A timestamp (ms) that grows with each call, so that items made in one millisecond keep their order. */
    fun now(): Long = clock.updateAndGet { maxOf(it + 1, System.currentTimeMillis()) }

    fun newId(prefix: String): String = prefix + "-" + UUID.randomUUID().toString().substring(0, 8)

    /** Makes a six-digit code for the address and writes it to the log, in place of the email. */
    fun makeEmailCode(email: String): String {
        val code = String.format("%06d", random.nextInt(1_000_000))
        codes[email.lowercase()] = code
        LOG.info("Sign-in code for $email: $code")
        return code
    }

    /** Takes the address's code once when it matches. */
    fun checkEmailCode(email: String, code: String): Boolean = codes.remove(email.lowercase(), code.trim())

    fun userByEmail(email: String): User? = users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    fun createUser(email: String): User {
        val user = User(newId("u"), email.substringBefore('@'), email, "", null)
        users[user.id] = user
        return user
    }

    fun openSession(userId: String): Session {
        val session = Session(userId, token(), token(), now() + SESSION_MS)
        sessions[session.accessToken] = session
        return session
    }

    fun sessionOf(accessToken: String?): Session? =
        accessToken?.let { sessions[it] }?.takeIf { it.expiredAt > System.currentTimeMillis() }

    /** A new session for the one with the token (its access or refresh token); the old one ends. */
    fun refresh(token: String): Session? {
        val old = sessions.values.firstOrNull { it.refreshToken == token || it.accessToken == token } ?: return null
        sessions.remove(old.accessToken)
        return openSession(old.userId)
    }

    fun closeSessions(userId: String) {
        sessions.values.removeIf { it.userId == userId }
    }

    private fun token(): String = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    fun followStatus(viewer: String?, target: String): String {
        if (viewer == null || viewer == target) return "none"
        val following = follows[viewer]?.contains(target) == true
        val followed = follows[target]?.contains(viewer) == true
        return when {
            following && followed -> "friends"
            following -> "following"
            followed -> "followed"
            else -> "none"
        }
    }

    fun blockStatus(viewer: String?, target: String): String = when {
        viewer == null -> "none"
        blocks[viewer]?.contains(target) == true -> "blocking"
        blocks[target]?.contains(viewer) == true -> "blocked"
        else -> "none"
    }

    /** Blocks end the follows between the two users. */
    fun block(userId: String, target: String) {
        blocks.computeIfAbsent(userId) { ConcurrentHashMap.newKeySet() }.add(target)
        follows[userId]?.remove(target)
        follows[target]?.remove(userId)
    }

    fun followersOf(userId: String): List<String> = follows.filterValues { userId in it }.keys.sorted()

    companion object {
        val LOG: Logger = Logger.getLogger("pdb.server")
        private const val SESSION_MS = 30L * 24 * 3600 * 1000

        private fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""
    }
}
