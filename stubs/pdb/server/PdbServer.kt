/*
 * Stand-in: pdb.server.PdbServer, a small working replacement of the app's own server, which
 * can't be had. Written from the app's Retrofit interfaces (paths, methods, query and body names)
 * and the JSON names of the beans they return. The JDK's HTTP server does the HTTP; each reply is
 * computed from ServerStore, which keeps what is sent. Email codes are written to the log instead
 * of being mailed. Google sign-in, purchases and ads are not rebuilt: they answer as for an
 * unsigned-in, unpaid user. Start: PdbServer.start(port) (0 picks a free port) or main(args).
 */
package pdb.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class PdbServer(val store: ServerStore = ServerStore()) {

    /** One request: its path parameters, query, JSON body and the signed-in user, if any. */
    class Call(
        val path: Map<String, String>, val query: Map<String, String>, val body: JsonObject,
        val userId: String?, val token: String?,
        /** The body as sent (a multipart form of an upload), the request's Content-Type and this server's address. */
        val raw: ByteArray = ByteArray(0), val contentType: String = "", val base: String = "",
    ) {
        fun me(): String = userId ?: throw ApiError(401, "E40101", "Not signed in")
        fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
        fun b(name: String): String? = body.get(name)?.takeUnless { it.isJsonNull }?.asString
    }

    class ApiError(val status: Int, val code: String, message: String) : RuntimeException(message)

    private class Route(val method: String, template: String, val handler: (Call) -> JsonElement?) {
        val names = Regex("\\{(\\w+)}").findAll(template).map { it.groupValues[1] }.toList()
        val pattern = Regex(template.replace(Regex("\\{\\w+}"), "([^/]+)").trimEnd('/') + "/?")
    }

    private val routes = ArrayList<Route>()
    private fun route(method: String, path: String, handler: (Call) -> JsonElement?) {
        routes += Route(method, path, handler)
    }

    /** Serves on the port (0: a free one) of this machine; returns the port. */
    fun serve(port: Int): Int {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "pdb-server").apply { isDaemon = true } }
        server.start()
        ServerStore.LOG.info("pdb server on http://127.0.0.1:${server.address.port}/")
        return server.address.port
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath
        val raw = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val text = if (contentType.startsWith("multipart/") || contentType.startsWith("application/x-www-form-urlencoded")) "" else raw.toString(Charsets.UTF_8)
        // A stored upload is served as its file, not as JSON.
        if (method == "GET" && path.startsWith("/uploads/")) return serveUpload(exchange, decode(path.removePrefix("/uploads/")))
        var status = 200
        val reply = JsonObject()
        try {
            val match = routes.firstNotNullOfOrNull { r ->
                if (r.method == method) r.pattern.matchEntire(path)?.let { r to it } else null
            } ?: throw ApiError(404, "E40400", "No route for $method $path")
            val (route, found) = match
            val params = route.names.zip(found.groupValues.drop(1).map(::decode)).toMap()
            val body = text.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) }
                ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val base = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}") + "/"
            val call = Call(params, query(exchange.requestURI.rawQuery), body, store.sessionOf(token)?.userId, token, raw, contentType, base)
            reply.add("data", route.handler(call) ?: JsonNull.INSTANCE)
            reply.add("error", error("", ""))
        } catch (e: ApiError) {
            status = if (e.status == 200) 200 else e.status
            reply.add("data", JsonNull.INSTANCE)
            reply.add("error", error(e.code, e.message ?: ""))
        } catch (e: RuntimeException) {
            status = 400
            reply.add("data", JsonNull.INSTANCE)
            reply.add("error", error("E40000", e.toString()))
        }
        ServerStore.LOG.fine("$method $path -> $status")
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The file of the upload [key] as it was stored, with its type; 404 before it is stored. */
    private fun serveUpload(exchange: HttpExchange, key: String) {
        val upload = store.uploads[key]
        val bytes = upload?.bytes ?: return exchange.sendResponseHeaders(404, -1)
        exchange.responseHeaders.add("Content-Type", upload.contentType)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(code: String, message: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }

    /** A refusal that the app reads from the error code (HTTP 200, as the app's Result expects). */
    private fun refuse(code: String, message: String): Nothing = throw ApiError(200, code, message)

    private fun notFound(what: String): Nothing = refuse("E40401", "$what not found")

    // ---- JSON of the beans ----

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        for ((k, v) in pairs) when (v) {
            null -> add(k, JsonNull.INSTANCE)
            is JsonElement -> add(k, v)
            is Number -> addProperty(k, v)
            is Boolean -> addProperty(k, v)
            else -> addProperty(k, v.toString())
        }
    }

    private fun array(items: Iterable<JsonElement>) = JsonArray().apply { items.forEach(::add) }

    private fun image(url: String) = obj("picURL" to url)

    /** A post's or reply's picture as the app's PostImage reads it: the upload its metadata names, at the size signed (not resized). */
    private fun postImage(metadata: String): JsonObject {
        val upload = runCatching { store.uploads[JsonParser.parseString(metadata).field("key")] }.getOrNull()
        val size = obj("picURL" to (upload?.url ?: metadata), "type" to upload?.contentType.orEmpty(),
            "width" to (upload?.width ?: 0), "height" to (upload?.height ?: 0))
        return size.deepCopy().apply {
            addProperty("metadata", metadata)
            addProperty("isGiphy", false)
            add("sizes", obj("small" to size, "medium" to size))
        }
    }

    private fun avatarOf(user: ServerStore.User) = image(user.avatarUrl ?: "https://example.invalid/avatars/${user.id}.png")

    /** A user as the app's User and Author beans read it. */
    private fun userJson(user: ServerStore.User, viewer: String?) = obj(
        "id" to user.id,
        "username" to user.username,
        "userTitle" to "",
        "bio" to user.bio,
        "image" to avatarOf(user),
        "backgroundImage" to user.backgroundUrl?.let(::image),
        "voiceMessageAudios" to voiceJson(user),
        "personalities" to array(listOfNotNull(user.personality).map { obj("personality" to it, "system" to "Four Letter") }),
        "personalityType" to user.personality,
        "followRelationStatus" to store.followStatus(viewer, user.id),
        "following" to (store.follows[user.id]?.size ?: 0),
        "followers" to store.followersOf(user.id).size,
        "blockRelationStatus" to store.blockStatus(viewer, user.id),
        "genderStatus" to genderJson(user),
        "isMod" to false,
        "onBoarding" to onboardingJson(user).takeIf { viewer == user.id },
        "chatBubbleStyle" to store.chatBubbles[user.id]?.let { id -> store.chatBubbleStyles.firstOrNull { it.field("id") == id } },
        "showOnline" to user.showOnline,
        "relationshipStatus" to relationshipJson(user.feeling ?: 0),
        "relationshipType" to user.relationshipTypeId?.let(::relationshipTypeJson),
        "selectedLanguages" to obj(
            "maxLearningLanguages" to MAX_LANGUAGES, "maxSpeakingLanguages" to MAX_LANGUAGES,
            "learning" to array(user.learning.map(::languageJson)), "speaking" to array(user.speaking.map(::languageJson)),
        ),
        "birthYear" to user.birthYear, "ageStatus" to ageJson(user), "canEditVoiceMessage" to (viewer == user.id), "region" to regionJson(user),
        "enableAIReply" to user.aiReply, "chatTranslationEnabled" to user.chatTranslation,
        "userWorks" to worksJson(user), "userInstitution" to institutionJson(user),
    )

    /** The user's profession as the app's WorkBody reads it, with the line the profile shows ("job at company"); none until sent. */
    private fun worksJson(user: ServerStore.User) = user.works?.let { (job, company) ->
        obj("job" to job, "company" to company, "display" to listOf(job, company).filter { it.isNotEmpty() }.joinToString(" at "))
    }

    /** The user's education as the app's InstitutionData reads it; the line shown leaves out a level not displayed ("0") and a year not given. */
    private fun institutionJson(user: ServerStore.User) = user.institution?.let { (levelId, school, year) ->
        val level = store.educationLevels.firstOrNull { it.field("id") == levelId }?.field("level").orEmpty()
        obj("educationLevel" to obj("id" to levelId, "level" to level), "institution" to school, "graduationYear" to year,
            "display" to listOf(level, school, year.takeIf { it > 0 }?.toString().orEmpty()).filter { it.isNotEmpty() }.joinToString(", "))
    }

    /** What the user still owes of onboarding, as the app's UserOnboarding reads it: each step until the app has sent it. */
    private fun onboardingJson(user: ServerStore.User) = obj(
        "needGenderRecording" to (user.gender == null), "needBirthYearRecording" to (user.birthYear == null),
        "needMBTIRecording" to (user.personality == null), "needInterestsSelecting" to (store.pickedSubcategories[user.id] == null),
    )

    /** The user's region: the stand-in places every request on this machine, in its country. */
    /** The user's age from the birth year, and whether it is shown; none before a birth year is kept. */
    private fun ageJson(user: ServerStore.User) = user.birthYear?.let {
        obj("age" to java.time.Year.now().value - it, "shown" to user.ageShown, "canReset" to false)
    }

    private fun regionJson(user: ServerStore.User) = java.util.Locale.getDefault().let {
        val country = it.getDisplayCountry(java.util.Locale.ENGLISH)
        obj("regionCode" to it.country, "shown" to user.regionShown, "wording" to country, "display" to country,
            "shortDisplay" to it.country, "useLocation" to user.useLocation)
    }

    /** The user's voice messages as the app's Audio reads them. */
    private fun voiceJson(user: ServerStore.User) = array(user.voiceMessages.mapNotNull { store.uploads[it] }.map {
        obj("url" to it.url, "type" to it.contentType, "duration" to it.duration, "metadata" to obj("key" to it.key, "type" to it.contentType).toString())
    })

    /** A language by its code, named in English and in itself. */
    private fun languageJson(code: String) = java.util.Locale.forLanguageTag(code).let {
        obj("code" to code, "language" to it.getDisplayLanguage(java.util.Locale.ENGLISH), "localization" to it.getDisplayLanguage(it))
    }

    private fun relationshipJson(feeling: Int) = obj("id" to feeling, "shown" to true)

    /** The display of a relationship type is the app's (its configs' wordings); the server keeps the id. */
    private fun relationshipTypeJson(id: Int) = obj("id" to id, "shown" to true, "display" to "")

    private fun genderJson(user: ServerStore.User) =
        obj("gender" to user.gender.orEmpty(), "pronouns" to array(user.pronouns.map { com.google.gson.JsonPrimitive(it) }))

    private fun user(id: String) = store.users[id] ?: notFound("User $id")

    /** The signed-in user, who must be the one whose page the path names. */
    private fun ownPage(c: Call): String {
        val me = user(c.me()).id
        if (c.path["id"] != me) refuse("E40301", "Only your own page can be changed")
        return me
    }

    private fun pdbPageJson(userId: String) = store.pdbPages[userId].let {
        obj("pdbPageID" to (it?.id ?: ""), "pdbPageStatus" to (it?.on ?: false), "pdbPublicAccess" to (it?.publicAccess ?: false),
            "pdbAllowVoting" to (it?.allowVoting ?: false), "pdbCommentAccess" to (it?.commentAccess ?: false))
    }

    private fun boardJson(board: ServerStore.Board) = obj(
        "id" to board.id,
        "name" to board.name,
        "description" to board.description,
        "allowPost" to true,
        "createDate" to board.createDate,
        "isBanned" to false,
        "postCount" to store.posts.count { it.boardId == board.id },
        "memberCount" to store.users.size,
        "new" to 0,
    )

    private fun board(id: String) = synchronized(store.boards) { store.boards[id] } ?: notFound("Board $id")

    private fun likes(votes: Map<String, Int>, type: Int) = votes.values.count { it == type }

    /** A post as the app's Post and SortedFeedData beans read it. */
    private fun postJson(post: ServerStore.Post, viewer: String?) = obj(
        "id" to post.id,
        "type" to "post",
        "board" to boardJson(board(post.boardId)),
        "author" to userJson(user(post.authorId), viewer),
        "title" to post.title,
        "content" to post.content,
        "richContent" to post.content,
        "images" to array(post.images.map(::postImage)),
        "createTimestamp" to post.createDate,
        "updateTimestamp" to post.createDate,
        "likeCount" to likes(post.votes, 1),
        "dislikeCount" to likes(post.votes, 2),
        "myLikeDislikeAction" to (viewer?.let { post.votes[it] } ?: 0),
        "commentCount" to post.replies.size,
        "beenCommentedByMe" to post.replies.any { it.authorId == viewer },
        "beenSavedByMe" to false,
        "isHidden" to false,
        "isPinned" to false,
        "isReported" to false,
    )

    private fun replyJson(reply: ServerStore.Reply, post: ServerStore.Post, viewer: String?) = obj(
        "id" to reply.id,
        "type" to "comment",
        "author" to userJson(user(reply.authorId), viewer),
        "content" to reply.content,
        "images" to array(reply.images.map(::postImage)),
        "createTimestamp" to reply.createDate,
        "updateTimestamp" to reply.createDate,
        "likeCount" to likes(reply.votes, 1),
        "dislikeCount" to likes(reply.votes, 2),
        "myLikeDislikeAction" to (viewer?.let { reply.votes[it] } ?: 0),
        "commentCount" to post.replies.count { it.rootId == reply.id },
        "isHidden" to false,
        "isPinned" to false,
    )

    /** A reply as the app's UAPostReply reads it: the reply with its board, post, root and what it answers. */
    private fun userReplyJson(reply: ServerStore.Reply, post: ServerStore.Post, viewer: String?) = replyJson(reply, post, viewer).apply {
        val to = post.replies.firstOrNull { it.id == reply.replyToId }
        add("board", boardJson(board(post.boardId)))
        add("post", postJson(post, viewer))
        addProperty("richContent", reply.content)
        addProperty("beenCommentedByMe", post.replies.any { it.rootId == reply.id && it.authorId == viewer })
        add("replyTo", if (to != null) {
            obj("id" to to.id, "type" to "comment", "comment" to to.content, "author" to userJson(user(to.authorId), viewer))
        } else {
            obj("id" to post.id, "type" to "post", "comment" to post.content, "author" to userJson(user(post.authorId), viewer))
        })
        add("rootReply", obj("id" to (reply.rootId ?: reply.id), "type" to "comment"))
    }

    private fun post(boardId: String, postId: String) =
        store.posts.firstOrNull { it.id == postId && it.boardId == boardId } ?: notFound("Post $postId")

    /** One page of [items] from the cursor the app sends (the offset the last page ended at). */
    private fun <T> page(items: List<T>, call: Call, defaultLimit: Int = 10): Pair<List<T>, JsonObject> {
        val from = call.q("nextCursor")?.toIntOrNull()?.coerceIn(0, items.size) ?: 0
        val limit = call.q("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: defaultLimit
        val to = minOf(items.size, from + limit)
        return items.subList(from, to) to obj("limit" to limit, "nextCursor" to if (to < items.size) "$to" else "")
    }

    private fun strings(body: JsonObject, name: String): List<String> =
        body.getAsJsonArray(name)?.mapNotNull { it.takeUnless(JsonElement::isJsonNull)?.asString }.orEmpty()

    /** The typing systems profiles are voted in: id, name and types. */
    private val systems = listOf(
        Triple("1", "Four Letter", listOf("E", "I").flatMap { a -> listOf("N", "S").flatMap { b -> listOf("T", "F").flatMap { c -> listOf("J", "P").map { d -> a + b + c + d } } } }),
        Triple("2", "Enneagram", (1..9).flatMap { listOf("${it}w${if (it == 1) 9 else it - 1}", "${it}w${if (it == 9) 1 else it + 1}") }),
    )

    init {
        // First: its /profiles/systems would otherwise be taken for a profile's id.
        voteRoutes()
        analysisRoutes()
        authRoutes()
        userRoutes()
        postRoutes()
        chatRoutes()
        instantChatRoutes()
        otherRoutes()
        uploadRoutes()
        irlRoutes()
        groupRoutes()
        categoryRoutes()
        aiFriendRoutes()
        createdCollectionRoutes()
        coinRoutes()
        subconsciousRoutes()
        inboxRoutes()
        discoverRoutes()
        searchRoutes()
        onlineListRoutes()
        personalityRoutes()
        giphyRoutes()
    }

    /**
     * The typing systems a profile is voted in, each with its types, and the votes: one type per
     * system and voter, a new vote replacing the last. Analyses are not kept: a profile lists none.
     */
    private fun voteRoutes() {
        // A user's PDB page is voted on as a profile is, by its page id.
        fun profile(c: Call) = c.path.getValue("profileId").also { id -> if (store.profiles.none { it.field("id") == id } && store.pdbPages.values.none { it.id == id }) notFound("Profile $id") }
        route("GET", "/api/v2/profiles/systems") {
            obj("systems" to array(systems.map { (id, name, types) ->
                obj("id" to id, "system" to name, "personalities" to array(types.map { obj("personality" to it, "system" to name) }))
            }))
        }
        route("POST", "/api/v2/profiles/{profileId}/votes") { c ->
            val profileId = profile(c)
            val system = systems.firstOrNull { it.first == c.b("systemID") } ?: refuse("E40003", "No system ${c.b("systemID")}")
            val type = c.b("id")?.takeIf { it in system.third } ?: refuse("E40003", "No type ${c.b("id")} in ${system.second}")
            store.votesOf(profileId, c.me())[system.first] = type
            store.voteDates["$profileId/${c.me()}/${system.first}"] = System.currentTimeMillis()
            null
        }
        route("DELETE", "/api/v2/profiles/{profileId}/votes/{systemId}") { c ->
            store.votesOf(profile(c), c.me()).remove(c.path.getValue("systemId"))
            null
        }
        // The analyses written on a profile, newest first.
        route("GET", "/api/v2/profiles/{profileId}/analyses") { c ->
            val id = profile(c)
            val list = store.analyses.filter { it.profileId == id }.sortedByDescending { it.createDate }
            val (items, cursor) = page(list, c)
            obj("cursor" to cursor, "results" to array(items.map { analysisJson(it, c.userId) }), "total" to list.size)
        }
        // The profiles a user typed (voted a type on), with that user's types.
        route("GET", "/api/v2/users/{userId}/typings") { c ->
            val userId = c.path.getValue("userId")
            val typed = store.profiles.filter { store.profileVotes[it.field("id")]?.get(userId).orEmpty().isNotEmpty() }
            val (items, cursor) = page(typed, c)
            obj("total" to typed.size, "cursor" to cursor, "results" to array(items.map { profileJson(it, userId) }))
        }
        // The planets a new user picks from at onboarding: the Four Letter types; picking one sets
        // the user's own type.
        route("GET", "/api/v2/summary/types") {
            obj("title" to systems[0].second, "results" to array(systems[0].third.map {
                obj("id" to it, "personality" to it, "image" to image("https://example.invalid/types/$it.png"))
            }))
        }
        route("PUT", "/api/v2/users/{userId}/personality") { c ->
            if (c.path["userId"] != user(c.me()).id) refuse("E40301", "Only your own type can be changed")
            val system = systems.firstOrNull { it.first == c.b("systemID") } ?: refuse("E40003", "No system ${c.b("systemID")}")
            user(c.me()).personality = c.b("id")?.takeIf { it in system.third } ?: refuse("E40003", "No type ${c.b("id")} in ${system.second}")
            null
        }
    }

    /**
     * The online lists of a profile or subcategory: the other users, shown online and not blocked
     * either way, who saved it in their default collection or picked the subcategory at
     * onboarding, in id order; a page at a time for the details, the first few for the summary.
     */
    private fun onlineListRoutes() {
        fun source(c: Call): Pair<String, JsonElement> {
            val type = c.q("source") ?: refuse("E40003", "source is needed")
            val items = when (type) {
                "profile" -> store.profiles
                "subcategory" -> store.subcategories
                else -> refuse("E40003", "No online list for $type")
            }
            val id = c.q("sourceID")
            return type to (items.firstOrNull { it.field("id") == id } ?: notFound("$type $id"))
        }
        fun online(c: Call, itemId: String): List<ServerStore.User> {
            val me = c.me()
            return store.users.values.filter {
                it.id != me && it.showOnline && store.blockStatus(me, it.id) == "none" &&
                    (itemId in store.savedBy(it.id) || itemId in store.pickedSubcategories[it.id].orEmpty())
            }.sortedBy { it.id }
        }
        route("GET", "/api/v2/users/online_list/summary") { c ->
            val (type, item) = source(c)
            val users = online(c, item.field("id"))
            obj("total" to users.size, "type" to type, "users" to array(users.take(10).map { userJson(it, c.userId) }), "behaviors" to null, "bubble" to null)
        }
        route("GET", "/api/v2/users/online_list/details") { c ->
            val (type, item) = source(c)
            val id = item.field("id")
            val (page, cursor) = page(online(c, id), c)
            obj(
                "chatSource" to "online_$type", "title" to item.field("name"), "subTitle" to null, "footer" to item.field("name"),
                "cursor" to cursor, "users" to array(page.map { userJson(it, c.userId) }),
                "hobbyStatus" to obj(
                    "collectedStatus" to obj("collectedByCreated" to false, "collectedByDefault" to (id in store.savedBy(c.me()))),
                    "itemID" to id, "itemType" to type, "showCaption" to false,
                ),
            )
        }
        // The potential friends ("potentials", id 0): the other users shown online, not blocked
        // either way and not yet followed by the viewer, in id order.
        fun potentials(c: Call): List<ServerStore.User> {
            // A profile's or subcategory's list is its online list.
            if (c.q("source") != "potentials") return online(c, source(c).second.field("id"))
            val me = c.me()
            return store.users.values.filter {
                it.id != me && it.showOnline && store.blockStatus(me, it.id) == "none" && store.follows[me]?.contains(it.id) != true
            }.sortedBy { it.id }
        }
        route("GET", "/api/v2/users/list/summary") { c ->
            val users = potentials(c)
            obj("total" to users.size, "type" to c.q("source"), "users" to array(users.take(10).map { userJson(it, c.userId) }), "behaviors" to null, "bubble" to null)
        }
        route("GET", "/api/v2/users/list/details") { c ->
            val (page, cursor) = page(potentials(c), c)
            obj("chatSource" to "potentials", "title" to null, "subTitle" to null, "footer" to null, "cursor" to cursor, "users" to array(page.map { userJson(it, c.userId) }))
        }
        route("POST", "/api/v2/users/online_list/like") { c ->
            val target = user(c.b("targetUserID") ?: refuse("E40003", "targetUserID is needed")).id
            store.onlineLikes.computeIfAbsent(c.me()) { java.util.concurrent.ConcurrentHashMap.newKeySet() }.add(target)
            null
        }
    }

    private fun JsonElement.field(name: String): String = asJsonObject.get(name)?.asString.orEmpty()

    private fun subcategoryJson(sub: JsonElement, viewer: String?) = obj(
        "id" to sub.field("id"),
        "name" to sub.field("name"),
        "altName" to "",
        "group" to sub.field("group"),
        "categoryID" to sub.field("categoryId"),
        "propertyID" to sub.field("propertyId"),
        "category" to store.categories.firstOrNull { it.field("id") == sub.field("categoryId") }
            ?.let { obj("id" to it.field("id"), "name" to it.field("name"), "type" to "category") },
        "wiki" to "",
        "beenSavedByMe" to (viewer != null && sub.field("id") in store.savedBy(viewer)),
        "profileCount" to store.profiles.count { it.field("subcategoryId") == sub.field("id") },
        "savedCount" to store.saveCount(sub.field("id")),
    )

    private fun profileJson(profile: JsonElement, viewer: String?): JsonObject {
        val sub = store.subcategories.firstOrNull { it.field("id") == profile.field("subcategoryId") }
        return obj(
            "id" to profile.field("id"),
            "name" to profile.field("name"),
            "subcatID" to profile.field("subcategoryId"),
            "subcategory" to sub?.field("name"),
            "personalities" to array(listOf(obj("personality" to profile.field("personality"), "system" to "Four Letter"))),
            "allowCommenting" to true,
            "beenSavedByMe" to (viewer != null && profile.field("id") in store.savedBy(viewer)),
            "isPDBPage" to false,
            "commentCount" to store.analyses.count { it.profileId == profile.field("id") },
            "savedCount" to store.saveCount(profile.field("id")),
            "voteCount" to (store.profileVotes[profile.field("id")]?.count { it.value.isNotEmpty() } ?: 0),
            "userTypings" to array(viewer?.let { v -> store.profileVotes[profile.field("id")]?.get(v) }.orEmpty().map { (systemId, type) ->
                obj("personality" to type, "system" to systems.firstOrNull { it.first == systemId }?.second)
            }),
            // Per system voted in: each type's votes, most first.
            "voteBreakdowns" to array(systems.mapNotNull { (systemId, name, _) ->
                val counts = store.profileVotes[profile.field("id")].orEmpty().values.mapNotNull { it[systemId] }.groupingBy { it }.eachCount()
                if (counts.isEmpty()) null else obj("system" to name, "breakdown" to array(counts.entries.sortedByDescending { it.value }.map { (type, n) ->
                    obj("personality" to type, "count" to n, "system" to name)
                }))
            }),
        )
    }

    /** The default collection's routes of one kind: saving, unsaving and listing what is saved. */
    private fun collectionRoutes(kind: String, bodyName: String, items: JsonArray, json: (JsonElement, String?) -> JsonObject) {
        val base = "/api/v2/users/{id}/collections/default/$kind"
        fun status(saved: Boolean) =
            obj("collectedStatus" to obj("collectedByCreated" to false, "collectedByDefault" to saved), "isSaved" to saved)
        route("POST", base) { c ->
            val id = c.b(bodyName) ?: refuse("E40003", "$bodyName is needed")
            // A user's PDB page is saved as a profile is, by its page id.
            if (items.none { it.field("id") == id } && (kind != "profiles" || store.pdbPages.values.none { it.id == id })) notFound(id)
            if (store.savedBy(c.me()).add(id)) store.saveDates["$id/${c.me()}"] = System.currentTimeMillis()
            status(true)
        }
        route("DELETE", "$base/{item}") { c ->
            store.savedBy(c.me()).remove(c.path.getValue("item"))
            status(false)
        }
        // Newest saved first; the user's database page may ask for the most saved (by anyone) first.
        fun list(c: Call, mostSavedFirst: Boolean): JsonElement {
            val ids = synchronized(store.savedBy(c.path.getValue("id"))) { store.savedBy(c.path.getValue("id")).reversed() }
            val saved = ids.mapNotNull { id -> items.firstOrNull { it.field("id") == id } }
                .let { if (mostSavedFirst) it.sortedByDescending { item -> store.saveCount(item.field("id")) } else it }
            val (page, cursor) = page(saved, c)
            return obj("total" to saved.size, "cursor" to cursor, "results" to array(page.map { json(it, c.userId) }))
        }
        route("GET", base) { c -> list(c, false) }
        route("GET", "/api/v2/users/{id}/saved/$kind") { c -> list(c, c.q("sort") == "MOST_SAVED") }
    }

    private fun createdCollectionJson(col: ServerStore.Collection, item: String?, viewer: String? = null) = obj(
        "id" to col.id, "title" to col.title, "description" to col.description, "isPrivate" to false,
        "beenLikedByMe" to (viewer != null && col.likes.containsKey(viewer)), "itemCount" to col.items.size, "likedCount" to col.likes.size,
        "createTimestamp" to col.createDate, "updateTimestamp" to col.updateDate,
        "collectedItem" to item, "collectedItemID" to item,
    )

    private fun ownCollection(c: Call): ServerStore.Collection =
        store.collections.firstOrNull { it.id == c.path["id"] && it.ownerId == c.me() } ?: notFound("Collection ${c.path["id"]}")

    /** The collections users create: making, editing, and which of them hold an item. */
    private fun createdCollectionRoutes() {
        route("POST", "/api/v2/collections") { c ->
            val title = c.b("title")?.trim()?.takeIf { it.isNotEmpty() } ?: refuse("E40003", "title is needed")
            val col = ServerStore.Collection(store.newId("col"), c.me(), title, c.b("description").orEmpty(), store.now())
            store.collections += col
            obj("collection" to createdCollectionJson(col, null))
        }
        route("PUT", "/api/v2/collections/{id}") { c ->
            val col = ownCollection(c)
            col.title = c.b("title")?.trim()?.takeIf { it.isNotEmpty() } ?: refuse("E40003", "title is needed")
            col.description = c.b("description").orEmpty()
            col.updateDate = store.now()
            null
        }
        fun status(owner: String, type: String, item: String) = obj("collectedStatus" to obj(
            "collectedByCreated" to store.collections.any { it.ownerId == owner && (type to item) in it.items },
            "collectedByDefault" to (item in store.savedBy(owner)),
        ))
        route("POST", "/api/v2/collections/{id}/items") { c ->
            val col = ownCollection(c)
            val item = (c.b("itemType").orEmpty()) to (c.b("itemID") ?: refuse("E40003", "itemID is needed"))
            if (item !in col.items) col.items += item
            col.updateDate = store.now()
            status(col.ownerId, item.first, item.second)
        }
        route("DELETE", "/api/v2/collections/{id}/items/{itemId}") { c ->
            val col = ownCollection(c)
            val removed = col.items.filter { it.second == c.path["itemId"] }
            col.items.removeAll(removed)
            status(col.ownerId, removed.firstOrNull()?.first.orEmpty(), c.path.getValue("itemId"))
        }
        fun collection(c: Call) = store.collections.firstOrNull { it.id == c.path["id"] } ?: notFound("Collection ${c.path["id"]}")
        route("GET", "/api/v2/collections/{id}") { c ->
            val col = collection(c)
            obj("collection" to createdCollectionJson(col, null, c.userId).apply { add("author", userJson(user(col.ownerId), c.userId)) })
        }
        route("POST", "/api/v2/collections/{id}/likes") { c -> collection(c).likes.putIfAbsent(c.me(), store.now()); null }
        // The app names no like (its id is 0): the caller's like goes.
        route("DELETE", "/api/v2/collections/{id}/likes/{likeId}") { c -> collection(c).likes.remove(c.me()); null }
        // The collections the user liked, the latest liked first.
        route("GET", "/api/v2/users/{userId}/collections/liked") { c ->
            val liker = c.path.getValue("userId")
            val liked = store.collections.filter { it.likes.containsKey(liker) }.sortedByDescending { it.likes[liker] }
            val (page, cursor) = page(liked, c)
            obj("total" to liked.size, "cursor" to cursor, "results" to array(page.map {
                createdCollectionJson(it, null, c.userId).apply { add("author", userJson(user(it.ownerId), c.userId)) }
            }))
        }
        // Newest first; an item's "detail" is what it points to, none once that is gone.
        route("GET", "/api/v2/collections/{id}/items") { c ->
            val col = collection(c)
            val (page, cursor) = page(col.items.reversed(), c)
            obj("cursor" to cursor, "results" to array(page.map { (type, id) ->
                val detail = when (type) {
                    "profile" -> store.profiles.firstOrNull { it.field("id") == id }?.let { profileJson(it, c.userId) }
                    "subcategory" -> store.subcategories.firstOrNull { it.field("id") == id }?.let { subcategoryJson(it, c.userId) }
                    "post" -> store.posts.firstOrNull { it.id == id }?.let { postJson(it, c.userId) }
                    else -> null
                }
                obj("id" to id, "collectionID" to col.id, "itemID" to id, "itemType" to type, "comment" to "",
                    "createTimestamp" to col.updateDate, "isPinned" to false, "detail" to detail)
            }))
        }
        route("GET", "/api/v2/users/{userId}/collections/created") { c ->
            val own = store.collections.filter { it.ownerId == c.path.getValue("userId") }.reversed()
            val (page, cursor) = page(own, c)
            obj("total" to own.size, "cursor" to cursor, "results" to array(page.map { createdCollectionJson(it, null) }))
        }
        route("GET", "/api/v2/users/{userId}/collections/created/collect_status") { c ->
            val type = c.q("itemType").orEmpty()
            val item = c.q("itemID") ?: refuse("E40003", "itemID is needed")
            val owner = c.path.getValue("userId")
            val own = store.collections.filter { it.ownerId == owner }
            val holding = own.filter { (type to item) in it.items }
            val (page, cursor) = page(own, c)
            obj(
                "total" to own.size, "cursor" to cursor,
                "collectedStatus" to obj("collectedByCreated" to holding.isNotEmpty(), "collectedByDefault" to (item in store.savedBy(owner))),
                "results" to array(page.map { createdCollectionJson(it, if (it in holding) item else null) }),
            )
        }
    }

    /**
     * A type's page (its "planet"): the card names the type of a typing system; the filters are the
     * categories, then subcategories, of the profiles of that type.
     */
    private fun personalityRoutes() {
        fun type(c: Call) = c.path.getValue("type").let { t ->
            systems.flatMap { it.third }.firstOrNull { it.equals(t, ignoreCase = true) } ?: notFound("Personality $t")
        }
        route("GET", "/api/v2/personalities/{type}/cards") { c ->
            val type = type(c)
            obj("personality" to obj("id" to type, "title" to type, "showPlanet" to true, "banners" to JsonArray()))
        }
        route("GET", "/api/v2/personalities/{type}/filters") { c ->
            val type = type(c)
            val subIds = store.profiles.filter { it.field("personality").equals(type, ignoreCase = true) }.map { it.field("subcategoryId") }.toSet()
            val subs = store.subcategories.filter { it.field("id") in subIds }
            val results = store.categories.mapNotNull { cat ->
                val children = subs.filter { it.field("categoryId") == cat.field("id") }
                if (children.isEmpty()) null else obj(
                    "source" to "category", "sourceID" to cat.field("id"), "name" to cat.field("name"),
                    "subFilters" to array(children.map { obj("source" to "subcategory", "sourceID" to it.field("id"), "name" to it.field("name")) }),
                )
            }
            obj("results" to array(results), "selectedPropertyIndex" to null)
        }
    }

    private fun categoryRoutes() {
        collectionRoutes("profiles", "profileID", store.profiles, ::profileJson)
        collectionRoutes("subcategories", "subcatID", store.subcategories, ::subcategoryJson)
        // A user's default collections, of one kind or both (type=all): what they saved, counted.
        route("GET", "/api/v2/users/{id}/collections/default") { c ->
            val owner = c.path.getValue("id")
            fun collection(items: JsonArray): JsonObject {
                val saved = synchronized(store.savedBy(owner)) { store.savedBy(owner).toList() }
                    .filter { id -> items.any { it.field("id") == id } }
                return obj("author" to userJson(user(owner), c.userId), "cover" to null, "itemCount" to saved.size,
                    "sortCapacityLimit" to null, "updateTimestamp" to (saved.mapNotNull { store.saveDates["$it/$owner"] }.maxOrNull() ?: 0L))
            }
            when (c.q("type")) {
                "all" -> obj("collections" to obj("profile" to collection(store.profiles), "subcategory" to collection(store.subcategories)))
                "subcategory" -> obj("collection" to collection(store.subcategories))
                else -> obj("collection" to collection(store.profiles))
            }
        }
        route("GET", "/api/v2/personalities/{type}/pureProfiles") { c ->
            val profiles = store.profiles.filter { it.field("personality").equals(c.path["type"], ignoreCase = true) }
                .sortedBy { it.field("name") }
            val (items, cursor) = page(profiles, c)
            obj("total" to profiles.size, "cursor" to cursor, "results" to array(items.map { profileJson(it, c.userId) }))
        }
        route("GET", "/api/v2/onboarding/categories") { c ->
            val (items, cursor) = page(store.categories.toList(), c, 50)
            obj("total" to store.categories.size(), "cursor" to cursor, "results" to array(items.map {
                obj("id" to it.field("id"), "name" to it.field("name"), "emoji" to it.field("emoji"))
            }))
        }
        route("GET", "/api/v2/summary/recommend_categories") { c ->
            // Without sort: the categories to recommend, a page at a time.
            if (c.q("sort") != "all") return@route page(store.categories.toList(), c, 10).let { (items, cursor) ->
                obj("cursor" to cursor, "results" to array(items.map {
                    obj("id" to it.field("id"), "name" to it.field("name"), "type" to "category")
                }))
            }
            // sort=all: every category, in the groups the seed names ("group"; "Categories" else).
            val groups = store.categories.groupBy { it.field("group").ifEmpty { "Categories" } }
            obj("total" to groups.size, "cursor" to obj("limit" to groups.size, "nextCursor" to ""), "results" to array(groups.map { (name, items) ->
                obj("name" to name, "categories" to array(items.map {
                    obj("id" to it.field("id"), "name" to it.field("name"), "type" to "category")
                }))
            }))
        }
        // A category's page: its header, its subcategories (those with most profiles first) and
        // its profiles (most saved first, or by name for sort=alphabet), each paged.
        fun categoryOf(c: Call) = store.categories.firstOrNull { it.field("id") == c.path["id"] } ?: notFound("Category")
        fun subsOf(cat: JsonElement) = store.subcategories.filter { it.field("categoryId") == cat.field("id") }
        route("GET", "/api/v2/categories/{id}") { c ->
            val cat = categoryOf(c)
            obj("category" to obj("id" to cat.field("id"), "name" to cat.field("name"), "wiki" to "",
                "catIcon" to obj("picURL" to "")))
        }
        route("GET", "/api/v2/categories/{id}/top_subcategories") { c ->
            val subs = subsOf(categoryOf(c))
                .sortedWith(compareBy({ s -> -store.profiles.count { it.field("subcategoryId") == s.field("id") } }, { it.field("name") }))
            val (items, cursor) = page(subs, c, 9)
            obj("total" to subs.size, "cursor" to cursor, "results" to array(items.map { obj("id" to it.field("id"), "name" to it.field("name")) }))
        }
        route("GET", "/api/v2/categories/{id}/profiles") { c ->
            val subIds = subsOf(categoryOf(c)).map { it.field("id") }
            val profiles = store.profiles.filter { it.field("subcategoryId") in subIds }.let { list ->
                if (c.q("sort") == "alphabet") list.sortedBy { it.field("name") }
                else list.sortedWith(compareBy({ -store.saveCount(it.field("id")) }, { it.field("name") }))
            }
            val (items, cursor) = page(profiles, c)
            obj("total" to profiles.size, "cursor" to cursor, "results" to array(items.map { profileJson(it, c.userId) }))
        }
        route("PUT", "/api/v2/onboarding/categories") { c ->
            val known = store.categories.map { it.field("id") }
            store.pickedCategories[c.me()] = strings(c.body, "categoryIDs").filter { it in known }
            obj("irl" to (store.irlEnabled[c.me()] ?: false))
        }
        route("POST", "/api/v2/onboarding/subcategories/list") { c ->
            val wanted = strings(c.body, "categoryIDs")
            val subs = store.subcategories.filter { it.field("categoryId") in wanted }
            val (items, cursor) = page(subs, c, 50)
            obj("total" to subs.size, "cursor" to cursor, "results" to array(items.map { subcategoryJson(it, c.userId) }))
        }
        route("PUT", "/api/v2/onboarding/subcategories") { c ->
            val known = store.subcategories.map { it.field("id") }
            store.pickedSubcategories[c.me()] = strings(c.body, "subcategoryIDs").filter { it in known }
            null
        }
        // A profile's page: the profile (no board: the store holds no profile boards), its related
        // works and profiles (those of its subcategory), and the AI friends that play it.
        fun profileOf(c: Call) = store.profiles.firstOrNull { it.field("id") == c.path["id"] } ?: notFound("Profile")
        route("GET", "/api/v2/profiles/{id}") { c ->
            // A user's PDB page is a profile of its own, named after the user, who is its contributor.
            val owner = store.pdbPages.entries.firstOrNull { it.value.id == c.path["id"] }?.key?.let(::user)
            val profile = if (owner == null) profileJson(profileOf(c), c.userId) else
                profileJson(obj("id" to c.path["id"], "name" to owner.username, "subcategoryId" to "", "personality" to ""), c.userId)
                    .apply { addProperty("isPDBPage", true); add("contributor", userJson(owner, c.userId)) }
            // Its reactions, and whether the viewer may still create an AI friend (to play it).
            profile.addProperty("showProfileReaction", true)
            profile.add("profileReactions", profileReactionsJson(c.path.getValue("id"), c.userId))
            profile.addProperty("showCreateAIFriend", c.userId != null && store.aiFriends.values.count { it.creatorId == c.userId } < MAX_AI_FRIENDS)
            obj("profile" to profile, "allowBoardConnecting" to false)
        }
        // The personality type of a profile shown unblurred to the user from now on.
        route("POST", "/api/v2/profiles/{id}/unlock") { c ->
            val id = c.path.getValue("id")
            store.profiles.firstOrNull { it.field("id") == id } ?: notFound("Profile $id")
            store.unlockedProfiles.computeIfAbsent(user(c.me()).id) { ConcurrentHashMap.newKeySet() }.add(id)
            null
        }
        route("GET", "/api/v2/profiles/{id}/related") { c ->
            val profile = profileOf(c)
            val sub = profile.field("subcategoryId")
            obj(
                "works" to array(store.subcategories.filter { it.field("id") == sub }.map { subcategoryJson(it, c.userId) }),
                "relatedProfiles" to array(store.profiles.filter { it.field("subcategoryId") == sub && it !== profile }
                    .map { profileJson(it, c.userId) }),
            )
        }
        // The analyses written on a profile: the store holds none, so a known profile has an empty
        // last page.
        route("GET", "/api/v2/profiles/{id}/analyses") { c ->
            profileOf(c)
            obj("total" to 0, "cursor" to obj("limit" to 10, "nextCursor" to ""), "results" to array(emptyList()))
        }
        // The stand-in makes no share pages, so no link is found.
        route("GET", "/api/v2/share/links") { _ -> obj("found" to false) }
        // The order of a profile page's sections: those with something to show first, then the
        // others, each group in the page's own order.
        route("GET", "/api/v2/profiles/{id}/tabs") { c ->
            val id = c.path.getValue("id")
            val profile = store.profiles.firstOrNull { it.field("id") == id }
            if (profile == null && store.pdbPages.values.none { it.id == id }) notFound("Profile $id")
            val sections = listOf(
                Triple("onlineUsers", "Online", store.saved.values.any { id in it }),
                Triple("communityAIFriends", "AI friends", store.aiFriends.values.any { it.profileId == id }),
                Triple("votes", "Votes", store.profileVotes[id].orEmpty().values.any { it.isNotEmpty() }),
                Triple("works", "Works", profile?.field("subcategoryId").orEmpty().isNotEmpty()),
                Triple("acting", "Acting", store.profiles.any { it.field("castId") == id }),
                Triple("interests", "Interests", false),
                Triple("description", "Description", false),
            ).sortedByDescending { it.third }
            obj("selectedTab" to sections.first().first, "tabs" to array(sections.map { obj("title" to it.second, "type" to it.first) }))
        }
        // Users' reactions on a profile (one each: a new one replaces the user's last), the latest
        // first, 20 a page by "cursor"; others reply to them, and their authors take them back.
        route("GET", "/api/v2/profiles/{id}/reactions") { c ->
            val list = store.reactions.filter { it.profileId == c.path["id"] }.sortedByDescending { it.createDate }
            val from = c.q("cursor")?.toIntOrNull()?.coerceIn(0, list.size) ?: 0
            val to = minOf(list.size, from + 20)
            obj("cursor" to obj("limit" to 20, "nextCursor" to if (to < list.size) "$to" else ""),
                "results" to array(list.subList(from, to).map { reactionJson(it, c.userId) }))
        }
        route("POST", "/api/v2/profiles/{id}/reactions") { c ->
            val me = c.me()
            val id = profileOf(c).field("id")
            val picked = c.b("reaction")?.takeIf { k -> store.profileReactions.any { it.field("key") == k } } ?: refuse("E40003", "No such reaction")
            val mine = store.reactions.firstOrNull { it.profileId == id && it.userId == me }
            if (mine == null) store.reactions += ServerStore.Reaction(store.newId("re"), id, me, picked, c.b("comment").orEmpty(), store.now())
            else mine.apply { key = picked; comment = c.b("comment").orEmpty(); createDate = store.now() }
            null
        }
        fun reactionOf(c: Call) = store.reactions.firstOrNull { it.id == c.path["reactionId"] && it.profileId == c.path["id"] } ?: notFound("Reaction")
        route("POST", "/api/v2/profiles/{id}/reactions/{reactionId}/replies") { c ->
            val reaction = reactionOf(c)
            val comment = c.b("comment")?.takeIf { it.isNotBlank() } ?: refuse("E40003", "A reply needs content")
            reaction.replies += c.me() to comment
            if (reaction.userId != c.me()) store.notify(reaction.userId, source = 2, type = 2, fromId = c.me(), title = "replied to your reaction")
            null
        }
        route("DELETE", "/api/v2/profiles/{id}/reactions/{reactionId}") { c ->
            val reaction = reactionOf(c)
            if (reaction.userId != c.me()) refuse("E40301", "Not your reaction")
            store.reactions.remove(reaction)
            null
        }
        route("GET", "/api/v2/profiles/{id}/ai_friends") { c ->
            val id = profileOf(c).field("id")
            val friends = store.aiFriends.values.filter { it.profileId == id }.sortedBy { it.createDate }
            val (items, cursor) = page(friends, c)
            obj("total" to friends.size, "cursor" to cursor, "results" to array(items.map { aiFriendJson(it, c.userId) }))
        }
        // A subcategory's page: its detail (no board: the store holds none) and its profiles, by
        // name whatever the sort asked (the store holds no votes to rank them by).
        fun subcategoryOf(c: Call) = store.subcategories.firstOrNull { it.field("id") == c.path["id"] } ?: notFound("Subcategory")
        route("GET", "/api/v2/subcategories/{id}") { c ->
            obj("subcategory" to subcategoryJson(subcategoryOf(c), c.userId), "allowBoardConnecting" to false)
        }
        route("GET", "/api/v2/subcategories/{id}/profiles") { c ->
            val id = subcategoryOf(c).field("id")
            val profiles = store.profiles.filter { it.field("subcategoryId") == id }.sortedBy { it.field("name") }
            val (items, cursor) = page(profiles, c)
            obj("total" to profiles.size, "cursor" to cursor, "results" to array(items.map { profileJson(it, c.userId) }))
        }
        // Its casts: its characters that a profile plays (the seed's "castId"), by name; a filter
        // names one cast.
        route("GET", "/api/v2/subcategories/{id}/casts") { c ->
            val sub = subcategoryOf(c)
            fun actorOf(p: JsonElement) = store.profiles.firstOrNull { it.field("id") == p.field("castId") }
            val played = store.profiles.filter { it.field("subcategoryId") == sub.field("id") && actorOf(it) != null }.sortedBy { it.field("name") }
            fun cast(p: JsonElement) = actorOf(p)!!.let { obj("id" to it.field("id"), "name" to it.field("name")) }
            val (items, cursor) = page(played.filter { c.q("filter") == null || it.field("castId") == c.q("filter") }, c)
            obj("board" to null, "subcategory" to subcategoryJson(sub, c.userId), "cursor" to cursor,
                "casts" to array(played.map(::cast).distinct()),
                "results" to array(items.map { p ->
                    obj("id" to p.field("id"), "cast" to cast(p), "castProfile" to profileJson(actorOf(p)!!, c.userId), "characterProfile" to profileJson(p, c.userId))
                }))
        }
        // Its crews as seeded ("crews": id, name, description and profile ids), each with its profiles.
        route("GET", "/api/v2/subcategories/{id}/crews") { c ->
            val crews = subcategoryOf(c).asJsonObject.getAsJsonArray("crews")?.map { it.asJsonObject }.orEmpty()
            fun crew(it: JsonObject) = obj("id" to it.field("id"), "name" to it.field("name"), "description" to it.field("description"))
            obj("crews" to array(crews.map(::crew)), "results" to array(crews.map { cr ->
                obj("crew" to crew(cr), "profiles" to array(strings(cr, "profiles").mapNotNull { id -> store.profiles.firstOrNull { it.field("id") == id } }
                    .map { profileJson(it, c.userId) }))
            }))
        }
    }

    private fun reactionJson(r: ServerStore.Reaction, viewer: String?) = obj(
        "id" to r.id, "profileReaction" to store.profileReactions.firstOrNull { it.field("key") == r.key }?.deepCopy(),
        "comment" to r.comment, "user" to store.users[r.userId]?.let { userJson(it, viewer) }, "profile" to null, "createDate" to r.createDate,
    )

    /**
     * A profile's reactions as its page shows them: each of the configs' reactions with its share
     * of the others' picks (the viewer's own is added by the app) and whether it is the viewer's;
     * the latest ten reactions.
     */
    private fun profileReactionsJson(profileId: String, viewer: String?): JsonObject {
        val all = store.reactions.filter { it.profileId == profileId }.sortedByDescending { it.createDate }
        val others = all.filter { it.userId != viewer }
        return obj(
            "summaries" to array(store.profileReactions.map { icon ->
                val count = others.count { it.key == icon.field("key") }
                obj("profileReaction" to icon.deepCopy(), "count" to count, "percentage" to if (others.isEmpty()) 0 else count * 100 / others.size,
                    "selected" to all.any { it.userId == viewer && it.key == icon.field("key") })
            }),
            "userReactions" to array(all.take(10).map { reactionJson(it, viewer) }),
        )
    }

    private fun aiFriendJson(f: ServerStore.AIFriend, viewer: String?) = obj(
        "id" to f.id, "type" to "community_ai_friend", "name" to f.name, "bio" to f.bio,
        "profession" to f.profession, "occupation" to f.profession,
        // The instruction is the creator's secret: no one else is shown it.
        "instruction" to if (viewer == f.creatorId) f.instruction else "",
        // The picture the app uploaded, where the avatar's metadata names one.
        "avatar" to image(store.uploadedUrl(f.avatar) ?: f.avatar), "creator" to store.users[f.creatorId]?.let { userJson(it, viewer) },
        "dateJoined" to f.createDate, "followCount" to f.followers.size, "isFollowing" to (viewer in f.followers),
        "profile" to f.profileId?.let { id -> store.profiles.firstOrNull { it.field("id") == id }?.let { profileJson(it, viewer) } },
        "isBestAI" to false, "adoptable" to false, "enableStoryTropes" to f.enableStoryTropes, "isActive" to true,
        "language" to obj("id" to f.languageId, "name" to (AI_LANGUAGES[f.languageId] ?: f.languageId)),
        "personalities" to JsonArray(),
    )

    /** The AI friends: each user creates up to [MAX_AI_FRIENDS]; only the creator edits or deletes one. */
    private fun aiFriendRoutes() {
        fun friend(c: Call) = store.aiFriends[c.path["id"]] ?: notFound("AI friend")
        fun own(c: Call) = friend(c).also { if (it.creatorId != c.me()) refuse("E40301", "Not your AI friend") }
        fun ServerStore.AIFriend.apply(c: Call) {
            c.b("name")?.let { name = it }
            c.b("bio")?.let { bio = it }
            c.b("profession")?.let { profession = it }
            c.b("instruction")?.let { instruction = it }
            c.b("avatarMetadata")?.let { avatar = it }
            c.b("languageID")?.let { languageId = it }
            c.b("relatedProfileID")?.let { profileId = it }
            c.body.get("enableStoryTropes")?.takeUnless { it.isJsonNull }?.let { enableStoryTropes = it.asBoolean }
        }
        fun createdBy(user: String) = store.aiFriends.values.count { it.creatorId == user }
        route("POST", "/api/v2/ai_friends/pre_check") { c -> obj("pass" to (createdBy(c.me()) < MAX_AI_FRIENDS)) }
        route("POST", "/api/v2/ai_friends") { c ->
            val me = c.me()
            if (createdBy(me) >= MAX_AI_FRIENDS) refuse("E40302", "No more AI friends can be created")
            if (c.b("name").isNullOrBlank()) refuse("E40003", "An AI friend needs a name")
            val f = ServerStore.AIFriend(store.newId("ai"), me, store.now()).apply { apply(c) }
            store.aiFriends[f.id] = f
            obj("communityAIFriend" to aiFriendJson(f, me), "showCreateAIFriend" to (createdBy(me) < MAX_AI_FRIENDS))
        }
        route("GET", "/api/v2/ai_friends/{id}") { c -> obj("communityAIFriend" to aiFriendJson(friend(c), c.userId)) }
        route("PUT", "/api/v2/ai_friends/{id}") { c ->
            val f = own(c).apply { apply(c) }
            obj("communityAIFriend" to aiFriendJson(f, c.userId))
        }
        route("DELETE", "/api/v2/ai_friends/{id}") { c -> store.aiFriends.remove(own(c).id); null }
        // The friend's replies (its moments): no AI is rebuilt to write them, so a friend has none.
        route("GET", "/api/v2/ai_friends/{id}/replies") { c ->
            friend(c)
            obj("total" to 0, "cursor" to obj("limit" to 10, "nextCursor" to ""), "results" to array(emptyList()))
        }
        route("POST", "/api/v2/ai_friends/{id}/following") { c -> friend(c).followers.add(c.me()); null }
        route("DELETE", "/api/v2/ai_friends/{id}/following") { c -> friend(c).followers.remove(c.me()); null }
    }

    private fun groupJson(group: ServerStore.Group, viewer: String?) = obj(
        "id" to group.id,
        "needWatch" to false,
        "permissions" to JsonArray(),
        "groupChat" to obj(
            "id" to group.id,
            "channelID" to group.id,
            "channelType" to GROUP_CHANNEL_TYPE,
            "name" to group.name,
            "description" to group.description,
            "groupChatType" to group.type,
            "icon" to image(group.icon),
            "language" to obj("id" to group.language, "name" to java.util.Locale.forLanguageTag(group.language).getDisplayLanguage(java.util.Locale.ENGLISH)),
            "members" to array(synchronized(group.members) { group.members.toList() }.mapNotNull { (id, role) ->
                store.users[id]?.let { obj("isPending" to false, "role" to role, "user" to userJson(it, viewer)) }
            }),
            "relatedSource" to group.relatedSource?.deepCopy(),
        ),
    )

    private fun group(c: Call, vararg roles: String): ServerStore.Group {
        val group = store.groups[c.path.getValue("id")] ?: notFound("Group chat")
        if (roles.isNotEmpty() && group.members[c.me()] !in roles) refuse("E40301", "Not allowed in this group chat")
        return group
    }

    private fun groupRoutes() {
        // The public group chats the user is not in: the most joined first, then the newest.
        route("GET", "/api/v2/group_chats/recommendations") { c ->
            val me = c.me()
            val groups = store.groups.values.filter { it.type == "public" && !it.members.containsKey(me) }
                .sortedWith(compareByDescending<ServerStore.Group> { it.members.size }.thenByDescending { it.createdAt })
            val results = groups.map { g -> groupJson(g, c.userId).apply { getAsJsonObject("groupChat").addProperty("memberCount", g.members.size) } }
            obj("total" to groups.size, "cursor" to obj("limit" to groups.size), "results" to array(results))
        }
        route("POST", "/api/v2/group_chats") { c ->
            val name = c.b("name")?.takeIf { it.isNotBlank() } ?: refuse("E40003", "A group chat needs a name")
            val group = ServerStore.Group(
                store.newId("g"), name, c.b("description").orEmpty(), c.b("icon").orEmpty(), c.b("languageID") ?: "en",
                c.b("groupChatType") ?: "public",
            )
            group.members[c.me()] = "owner"
            group.relatedSource = c.body.get("relatedSource")?.takeIf { it.isJsonObject }?.asJsonObject
            strings(c.body, "users").filter { store.users.containsKey(it) && store.blockStatus(c.me(), it) == "none" }
                .forEach { group.members.putIfAbsent(it, "member") }
            store.groups[group.id] = group
            groupChannel(group)
            groupJson(group, c.userId)
        }
        route("GET", "/api/v2/group_chats/{id}") { c -> groupJson(group(c), c.userId) }
        route("PUT", "/api/v2/group_chats/{id}/info") { c ->
            val group = group(c, "owner", "mod")
            c.b("name")?.takeIf { it.isNotBlank() }?.let { group.name = it }
            c.b("description")?.let { group.description = it }
            c.b("icon")?.let { group.icon = it }
            c.b("languageID")?.let { group.language = it }
            c.body.get("relatedSource")?.takeIf { it.isJsonObject }?.let { group.relatedSource = it.asJsonObject }
            groupJson(group, c.userId)
        }
        // Public or private, as the owner or a moderator turns it; the group's chat follows.
        route("PUT", "/api/v2/group_chats/{id}/convert_group_chat_type") { c ->
            val group = group(c, "owner", "mod")
            group.type = c.b("groupChatType")?.takeIf { it == "public" || it == "private" } ?: refuse("E40003", "A group chat is public or private")
            groupChannel(group)
            null
        }
        // A member's link to the group chat, as the app routes it (a join_group link).
        route("GET", "/api/v2/group_chats/{id}/invite_link") { c ->
            obj("link" to "pdb://pdb.app/join_group?id=" + group(c, "owner", "mod", "member").id)
        }
        route("POST", "/api/v2/group_chats/{id}/edit_members") { c ->
            val group = group(c, "owner", "mod")
            strings(c.body, "add").filter { store.users.containsKey(it) }.forEach { group.members.putIfAbsent(it, "member") }
            strings(c.body, "remove").forEach { if (group.members[it] != "owner") group.members.remove(it) }
            groupChannel(group)
            null
        }
        route("POST", "/api/v2/group_chats/{id}/edit_mods") { c ->
            val group = group(c, "owner")
            strings(c.body, "add").forEach { if (group.members[it] == "member") group.members[it] = "mod" }
            strings(c.body, "remove").forEach { if (group.members[it] == "mod") group.members[it] = "member" }
            null
        }
        // Invited users join as members; a banned user can't be invited until unbanned.
        route("POST", "/api/v2/group_chats/{id}/invite_batch") { c ->
            val group = group(c, "owner", "mod")
            strings(c.body, "cids").filter { store.users.containsKey(it) && it !in group.banned }.forEach { group.members.putIfAbsent(it, "member") }
            groupChannel(group)
            null
        }
        route("POST", "/api/v2/group_chats/{id}/transfer") { c ->
            val group = group(c, "owner")
            val to = c.b("userID")?.takeIf { it != c.me() && group.members.containsKey(it) } ?: refuse("E40003", "The new owner must be another member")
            group.members[c.me()] = "member"
            group.members[to] = "owner"
            null
        }
        route("POST", "/api/v2/group_chats/{id}/ban_member") { c ->
            val group = group(c, "owner", "mod")
            val target = c.b("targetUserID")?.takeIf { group.members[it] != "owner" } ?: refuse("E40003", "The owner can't be banned")
            group.members.remove(target)
            group.banned += target
            groupChannel(group)
            null
        }
        route("GET", "/api/v2/group_chats/{id}/ban_members") { c ->
            val banned = group(c, "owner", "mod").banned.toList()
            val (items, cursor) = page(banned, c)
            obj("total" to banned.size, "cursor" to cursor, "results" to array(items.mapNotNull { store.users[it] }.map { userJson(it, c.userId) }))
        }
        route("DELETE", "/api/v2/group_chats/{id}/ban_members") { c ->
            group(c, "owner", "mod").banned.removeAll(strings(c.body, "userIDs").toSet())
            null
        }
        val leave: (Call) -> JsonElement? = { c ->
            val group = group(c, "owner", "mod", "member")
            group.members.remove(c.me())
            // The owner who leaves hands the group chat to the longest member, or it ends.
            if (group.members.values.none { it == "owner" }) {
                val next = synchronized(group.members) { group.members.keys.firstOrNull() }
                if (next == null) store.groups.remove(group.id) else group.members[next] = "owner"
            }
            groupChannel(group)
            null
        }
        route("POST", "/api/v2/group_chats/{id}/leave", leave)
        // Report and leave: the group is reported (once) as the report route keeps reports, then the user leaves it.
        route("POST", "/api/v2/group_chats/{id}/leave_report") { c ->
            val group = group(c, "owner", "mod", "member")
            val report = listOf(c.me(), "group_chat", group.id, "", "leave")
            if (store.reports.none { it.subList(0, 3) == report.subList(0, 3) }) store.reports += report
            leave(c)
        }
        // The join message a user sends to a group chat: a user not in it joins it (a public one, unless banned), and its
        // chat tells the members; a member's join message changes nothing.
        route("POST", "/api/v2/group_chats/{id}/server_message") { c ->
            val group = group(c)
            val me = user(c.me())
            val text = c.b("message")?.takeIf { it.isNotBlank() } ?: refuse("E40003", "A join message needs text")
            if (group.members.containsKey(me.id)) return@route null
            if (group.type != "public" || me.id in group.banned) refuse("E40301", "Not allowed in this group chat")
            group.members[me.id] = "member"
            val joined = mapOf("user" to mapOf("id" to me.id, "username" to me.username))
            io.getstream.chat.android.client.ChatClient.instance().postMessage(groupChannel(group).cid, io.getstream.chat.android.models.Message(
                type = "system", text = text, user = chatUser(me.id), extraData = mapOf("customType" to "joinGroup", "joinGroup" to joined),
            ))
            null
        }
        route("DELETE", "/api/v2/group_chats/{id}") { c -> store.groups.remove(group(c, "owner").id); null }
        route("POST", "/api/v2/group_chats/{id}/report") { c ->
            val group = group(c)
            val report = listOf(c.me(), "group_chat", group.id, c.b("ruleID").orEmpty(), c.b("reason").orEmpty())
            if (store.reports.any { it.subList(0, 3) == report.subList(0, 3) }) refuse("E40901", "Already reported")
            store.reports += report
            null
        }
    }

    private fun sizedImage(url: String, type: String) = obj("picURL" to url, "type" to type, "width" to 1080, "height" to 1440)

    private fun storyJson(story: ServerStore.Story) = obj(
        "id" to story.id,
        "type" to story.type,
        // The picture the app uploaded, where the story's metadata names one.
        "origin" to sizedImage(store.uploadedUrl(story.origin) ?: story.origin, story.type),
        "preview" to sizedImage(store.uploadedUrl(story.preview) ?: story.preview, story.type),
        "labelMetadata" to story.labelMetadata,
    )

    /** One user's item of the IRL feed: the user, the stories and their music, as the viewer sees them. */
    private fun irlFeedJson(owner: ServerStore.User, viewer: String) = obj(
        "user" to userJson(owner, viewer),
        "irls" to array(store.stories.filter { it.userId == owner.id }.map(::storyJson)),
        "voted" to store.irlReplies.any { it.fromId == viewer && it.toId == owner.id && it.emoji != null },
        "filterRelation" to obj("dating" to false, "datingHighlight" to false, "friends" to true),
        "track" to store.irlTracks[owner.id]?.deepCopy(),
    )

    private fun story(id: String, owner: String) =
        store.stories.firstOrNull { it.id == id && it.userId == owner } ?: notFound("Story $id")

    /** What an IRL reaction or comment gives back: both users as they now stand. */
    private fun irlReplyResult(c: Call, target: ServerStore.User, message: String) = obj(
        "successMessage" to message,
        "targetUser" to userJson(target, c.userId),
        "currentUser" to userJson(user(c.me()), c.userId),
    )

    /**
     * The IRL feed's filters for the user on a tab: the seed's filters, each with the option the
     * user picked there (else its first); the region filter offers the seed's regions, the languages
     * filter the user's picked languages. The gender popup asks a user of no gender who filters by
     * gender; the LGBTQ popup asks, once, one who filters for their own gender.
     */
    private fun irlFilters(me: ServerStore.User, tab: String): JsonObject {
        val picks = store.irlPicks(me.id, tab)
        val filters = store.irlFilters.map { f ->
            val id = f.field("id")
            val options = if (id == "region") store.regions.deepCopy() else f.asJsonObject.getAsJsonArray("options").deepCopy()
            val selected = picks[id] ?: options.firstOrNull()?.field("id").orEmpty()
            options.forEach { it.asJsonObject.addProperty("selected", it.field("id") == selected) }
            f.asJsonObject.deepCopy().apply {
                add("options", options)
                addProperty("selected", selected)
                val picked = store.irlLanguages[me.id to tab].orEmpty()
                if (id == "languages") add("multipleOptions", array((me.optionalLanguages + me.speaking + picked).distinct().map {
                    obj("id" to it, "display" to java.util.Locale.forLanguageTag(it).getDisplayLanguage(java.util.Locale.ENGLISH), "selected" to (it in picked))
                }))
            }
        }
        val gender = picks["gender"]?.takeIf { it != "all" }
        return obj(
            "results" to array(filters),
            "showGenderPopup" to (gender != null && me.gender == null),
            "showLGBTQPopup" to (gender != null && gender == me.gender && !store.lgbtq.containsKey(me.id)),
        )
    }

    private fun irlRoutes() {
        route("GET", "/api/v2/irl/feeds/filters") { c -> irlFilters(user(c.me()), c.q("tab").orEmpty()) }
        // One filter's pick ({filter id: option id}), or the languages ({"languages": [codes]}).
        route("PUT", "/api/v2/irl/feeds/filters") { c ->
            val me = user(c.me())
            val tab = c.q("tab").orEmpty()
            val languages = c.body.getAsJsonArray("languages")
            if (languages != null) {
                store.irlLanguages[me.id to tab] = strings(c.body, "languages")
            } else {
                val (id, value) = c.body.entrySet().singleOrNull() ?: refuse("E40003", "A filter update names one filter")
                val filter = store.irlFilters.firstOrNull { it.field("id") == id } ?: notFound("Filter $id")
                val options = if (id == "region") store.regions else filter.asJsonObject.getAsJsonArray("options")
                if (options.none { it.field("id") == value.asString }) notFound("Option ${value.asString} of $id")
                store.irlPicks(me.id, tab)[id] = value.asString
            }
            irlFilters(me, tab)
        }
        route("PUT", "/api/v2/irl/feeds/filters/gender_confirm") { c ->
            user(c.me()).gender = c.b("gender")?.takeIf { it.isNotEmpty() } ?: refuse("E40003", "A gender is needed")
            null
        }
        route("PUT", "/api/v2/irl/feeds/filters/lgbtq_confirm") { c ->
            val me = user(c.me()).id
            store.lgbtq[me] = c.body.get("lgbtq")?.asBoolean ?: refuse("E40003", "The answer is yes or no")
            null
        }
        // The seed's regions whose names hold the keyword; the one the user picked is selected.
        route("GET", "/api/v2/regions/search") { c ->
            val keyword = c.q("keyword")?.lowercase().orEmpty()
            val picked = store.irlPicks.filterKeys { it.first == c.userId }.values.mapNotNull { it["region"] }.toSet()
            array(store.regions.filter { keyword in it.field("display").lowercase() }.map { r ->
                r.asJsonObject.deepCopy().apply { addProperty("selected", r.field("id") in picked) }
            })
        }
        // The music of a user's IRL stories: one track each, as the app sends it, replaced whole.
        val trackFields = listOf("albumCover", "artistName", "previewURL", "provider", "title", "trackID")
        route("GET", "/api/v2/users/{userId}/irl_track") { c -> store.irlTracks[user(c.path.getValue("userId")).id]?.deepCopy() }
        route("PUT", "/api/v2/users/{userId}/irl_track") { c ->
            if (c.path["userId"] != user(c.me()).id) refuse("E40301", "Only your own music can be changed")
            if (c.b("trackID").isNullOrEmpty()) refuse("E40003", "A track needs its id")
            val track = obj(*trackFields.map { it to (c.b(it) ?: "") }.toTypedArray())
            store.irlTracks[c.me()] = track
            track.deepCopy()
        }
        route("DELETE", "/api/v2/users/{userId}/irl_track") { c ->
            if (c.path["userId"] != user(c.me()).id) refuse("E40301", "Only your own music can be changed")
            store.irlTracks.remove(c.me()) ?: notFound("IRL track")
            null
        }
        route("POST", "/api/v2/irl") { c ->
            val preview = c.b("preview")?.takeIf { it.isNotEmpty() } ?: refuse("E40003", "A story needs an image")
            val story = ServerStore.Story(
                store.newId("s"), c.me(), c.b("type") ?: "image", c.b("origin") ?: preview, preview, c.b("labelMetadata"),
            )
            val index = c.body.get("index")?.asInt ?: -1
            val mine = store.stories.filter { it.userId == story.userId }
            if (index in mine.indices) store.stories.add(store.stories.indexOf(mine[index]), story) else store.stories += story
            storyJson(story)
        }
        route("PUT", "/api/v2/irl/{id}") { c ->
            val story = story(c.path.getValue("id"), c.me())
            story.preview = c.b("preview") ?: story.preview
            story.origin = c.b("origin") ?: story.preview
            story.type = c.b("type") ?: story.type
            story.labelMetadata = c.b("labelMetadata")
            storyJson(story)
        }
        route("DELETE", "/api/v2/irl/{id}") { c -> store.stories.remove(story(c.path.getValue("id"), c.me())); null }
        route("GET", "/api/v2/irl/feeds") { c ->
            val me = c.me()
            // What the user kept for the stories (the "meet" tab's picks over those sent with no tab):
            // the gender shown and the languages spoken.
            val picks = store.irlPicks[me to ""].orEmpty() + store.irlPicks[me to "meet"].orEmpty()
            val gender = picks["gender"]?.takeIf { it != "all" }
            val languages = store.irlLanguages[me to "meet"] ?: store.irlLanguages[me to ""].orEmpty()
            val owners = store.stories.map { it.userId }.distinct()
                .filter { it != me && store.blockStatus(me, it) == "none" && store.irlEnabled[it] != false }
                .mapNotNull { store.users[it] }
                .filter { (gender == null || it.gender == gender) && (languages.isEmpty() || it.speaking.any(languages::contains)) }
            val (items, cursor) = page(owners, c)
            obj("total" to owners.size, "cursor" to cursor, "results" to array(items.map { irlFeedJson(it, me) }))
        }
        // The prompts the story editor offers, paged.
        route("GET", "/api/v2/irl/captions") { c ->
            val (items, cursor) = page(store.storyCaptions.toList(), c)
            obj("total" to store.storyCaptions.size(), "cursor" to cursor, "results" to array(items.map { it.deepCopy() }))
        }
        // The user's own stories as others see them in the feed.
        route("GET", "/api/v2/users/{userId}/irl_preview") { c -> obj("profile" to irlFeedJson(user(c.path.getValue("userId")), c.me())) }
        // The connect tab's tabs: stories ("irl"), people nearby and soul, opening on the stories.
        route("GET", "/api/v2/connect/configs") { _ ->
            obj("tabs" to array(listOf("irl", "nearby", "soul").map { com.google.gson.JsonPrimitive(it) }), "defaultTab" to "irl")
        }
        // {id} is the user whose stories are answered, or one of the stories.
        route("POST", "/api/v2/irl/{id}/vote") { c ->
            val target = irlOwner(c, c.path.getValue("id"))
            val emoji = c.b("emoji")?.takeIf { it.isNotEmpty() } ?: refuse("E40003", "A reaction needs an emoji")
            store.irlReplies.removeIf { it.fromId == c.me() && it.toId == target.id && it.emoji != null }
            store.irlReplies += ServerStore.IrlReply(c.me(), target.id, emoji, null, store.now())
            irlReplyResult(c, target, "Sent $emoji to ${target.username}")
        }
        // The viewer has seen the stories of userID.
        route("POST", "/api/v2/irl/feeds/read") { c ->
            val owner = user(c.b("userID") ?: refuse("E40003", "No user"))
            store.irlReads += c.me() to owner.id
            null
        }
        route("POST", "/api/v2/irl/{id}/comment") { c ->
            val target = irlOwner(c, c.path.getValue("id"))
            val message = c.b("message")?.takeIf { it.isNotBlank() } ?: refuse("E40003", "A comment needs a message")
            store.irlReplies += ServerStore.IrlReply(c.me(), target.id, null, message, store.now())
            // The reply reaches the author in the two users' direct chat, from the replier.
            val channel = directChat(c.me(), target.id)
            io.getstream.chat.android.client.ChatClient.instance().postMessage("messaging:$channel",
                io.getstream.chat.android.models.Message(text = message, user = chatUser(c.me())))
            irlReplyResult(c, target, "Sent to ${target.username}").apply { add("chatChannelInfo", directChatInfo(channel, c.me())) }
        }
    }

    private fun irlOwner(c: Call, id: String): ServerStore.User {
        val owner = store.users[id] ?: store.stories.firstOrNull { it.id == id }?.let { store.users[it.userId] }
            ?: notFound("Story $id")
        if (owner.id == c.me() || store.blockStatus(c.me(), owner.id) != "none") refuse("E40302", "Can't answer these stories")
        return owner
    }

    private fun authRoutes() {
        route("POST", "/api/v2/auth/email/digit") { c ->
            store.makeEmailCode(c.b("email")?.takeIf { '@' in it } ?: refuse("E40003", "Invalid email"))
            null
        }
        route("POST", "/api/v2/auth/email") { c ->
            val email = c.b("email") ?: refuse("E40003", "Invalid email")
            if (!store.checkEmailCode(email, c.b("code").orEmpty())) refuse("E40305", "Wrong code")
            val existing = store.userByEmail(email)
            val user = existing ?: store.createUser(email)
            val session = store.openSession(user.id)
            obj(
                "accessToken" to session.accessToken,
                "refreshToken" to session.refreshToken,
                "expiredAt" to session.expiredAt,
                "user" to obj("userID" to user.id, "userName" to user.username, "userTitle" to "", "onBoarding" to onboardingJson(user)),
                "auth" to "email",
                "deleteDate" to 0,
                "expireDate" to 0,
                "needReactivate" to false,
                "isNewUser" to (existing == null),
            )
        }
        // The signed-in account's own address: a code goes to it, then binds it to the account (or,
        // before the account's data is sent there, only checks it).
        route("POST", "/api/v2/account/email/digit") { c ->
            c.me()
            store.makeEmailCode(c.b("email")?.takeIf { '@' in it } ?: refuse("E40003", "Invalid email"))
            null
        }
        route("PUT", "/api/v2/users/{userId}/feeling") { c ->
            val me = user(c.me())
            if (c.path.getValue("userId") != me.id) refuse("E40301", "Not your profile")
            val feeling = (c.body.get("relationshipStatus") ?: c.body.get("status"))?.asInt ?: refuse("E40003", "No feeling")
            me.feeling = feeling
            obj("relationshipStatus" to relationshipJson(feeling))
        }
        route("GET", "/api/v2/users/{userId}/settings") { c ->
            val me = user(c.me())
            if (c.path.getValue("userId") != me.id) refuse("E40301", "Not your settings")
            val groups = store.pushNotification.map { g ->
                val group = g.asJsonObject
                obj(
                    "description" to group.get("description"),
                    "settings" to array(group.getAsJsonArray("settings").map { s ->
                        val key = s.asJsonObject.get("key").asString
                        obj("key" to key, "name" to s.asJsonObject.get("name"), "disabled" to false, "value" to (me.pushSettings[key] ?: true))
                    }),
                )
            }
            obj("settings" to obj("pushNotification" to array(groups), "locale" to me.locale))
        }
        route("PUT", "/api/v2/users/{userId}/settings") { c ->
            val me = user(c.me())
            if (c.path.getValue("userId") != me.id) refuse("E40301", "Not your settings")
            val known = store.pushNotification.flatMap { g -> g.asJsonObject.getAsJsonArray("settings").map { it.asJsonObject.get("key").asString } }.toSet()
            val changes = c.body.getAsJsonObject("pushNotification")?.entrySet() ?: refuse("E40003", "No settings")
            changes.forEach { (key, value) ->
                if (key !in known) refuse("E40003", "No setting $key")
                me.pushSettings[key] = value.asBoolean
            }
            null
        }
        route("PUT", "/api/v2/users/{userId}/show_online") { c ->
            val me = user(c.me())
            if (c.path.getValue("userId") != me.id) refuse("E40301", "Not your profile")
            me.showOnline = c.body.get("show")?.asBoolean ?: refuse("E40003", "No value")
            null
        }
        // The settings' app language, region shown, location use, AI replies and chat translation:
        // kept on the user, given back in the user's info (the language in the settings).
        fun settingsOf(c: Call) = user(c.me()).also { if (c.path.getValue("userId") != it.id) refuse("E40301", "Not your settings") }
        fun flag(c: Call, name: String) = c.body.get(name)?.asBoolean ?: refuse("E40003", "No value")
        route("PUT", "/api/v2/users/{userId}/locale") { c ->
            settingsOf(c).locale = c.b("settings")?.takeIf { it.isNotBlank() } ?: refuse("E40003", "A language is needed")
            null
        }
        route("PUT", "/api/v2/users/{userId}/region_shown") { c ->
            val me = settingsOf(c).apply { regionShown = flag(c, "shown") }
            obj("region" to regionJson(me))
        }
        route("PUT", "/api/v2/users/{userId}/age_shown") { c ->
            val me = settingsOf(c).apply { ageShown = flag(c, "shown") }
            obj("ageStatus" to (ageJson(me) ?: refuse("E40003", "No birth year")))
        }
        route("PUT", "/api/v2/users/{userId}/use_location") { c ->
            val me = settingsOf(c).apply { useLocation = flag(c, "useLocation") }
            obj("region" to regionJson(me))
        }
        route("PUT", "/api/v2/users/{userId}/ai_reply") { c -> settingsOf(c).aiReply = flag(c, "enable"); null }
        route("PUT", "/api/v2/users/{userId}/chat_translation") { c -> settingsOf(c).chatTranslation = flag(c, "enable"); null }
        route("PUT", "/api/v2/account/email") { c ->
            val me = user(c.me())
            val email = c.b("email") ?: refuse("E40003", "Invalid email")
            if (!store.checkEmailCode(email, c.b("code").orEmpty())) refuse("E40305", "Wrong code")
            me.email = email
            null
        }
        route("POST", "/api/v2/account/data/email") { c ->
            c.me()
            val email = c.b("email") ?: refuse("E40003", "Invalid email")
            if (!store.checkEmailCode(email, c.b("code").orEmpty())) refuse("E40305", "Wrong code")
            null
        }
        // The account's sign-in links (only email ones can be made here) and the personal data it holds.
        route("GET", "/api/v2/account/auth") { c ->
            val me = user(c.me())
            fun link(type: String, email: String?) = obj("email" to email.orEmpty(), "enabled" to (email != null), "type" to type)
            obj(
                "auth" to obj("email" to link("email", me.email), "google" to link("google", null), "apple" to link("apple", null)),
                "information" to "User ID: ${me.id}\nUser name: ${me.username}\nEmail: ${me.email.orEmpty()}\nBio: ${me.bio}",
            )
        }
        route("DELETE", "/api/v2/account/email") { c -> user(c.me()).email = null; null }
        route("DELETE", "/api/v2/account/google") { c -> c.me(); null }
        // Google sign-in is not rebuilt: the id token can't be checked, so nobody is signed in.
        route("POST", "/api/v2/auth/google") { refuse("E40102", "Google sign-in is not available") }
        // TokenRefreshApi sends the old access token (or the refresh token) as its Authorization.
        route("POST", "/api/v2/token/refresh") { c ->
            val session = store.refresh(c.token.orEmpty()) ?: throw ApiError(401, "E40101", "Sign in again")
            obj("accessToken" to session.accessToken, "refreshToken" to session.refreshToken, "expireAt" to session.expiredAt)
        }
        route("POST", "/api/v2/auth/sign_out") { c ->
            val me = c.me()
            store.closeSessions(me)
            if (c.q("forever") == "true") {
                store.users.remove(me)
                store.follows.remove(me)
                store.follows.values.forEach { it.remove(me) }
            }
            null
        }
        route("POST", "/api/v2/auth/logout") { c -> store.closeSessions(c.me()); null }
    }

    private fun userRoutes() {
        // Reading another user's info is a visit to that user's profile.
        route("GET", "/api/v2/users/{id}") { c ->
            val target = user(c.path.getValue("id"))
            c.userId?.takeIf { it != target.id }?.let { store.visit(it, target.id) }
            obj("user" to userJson(target, c.userId))
        }
        // Who visited the user's own profile, the latest visit first (sort=TOP: the most visits first), with how often.
        route("GET", "/api/v2/users/{id}/visits") { c ->
            val me = ownPage(c)
            val visits = store.visitsOf(me).entries.filter { store.users[it.key] != null && store.blockStatus(me, it.key) == "none" }
                .sortedWith(compareByDescending<Map.Entry<String, Pair<Int, Long>>> { if (c.q("sort") == "TOP") it.value.first else 0 }
                    .thenByDescending { it.value.second })
            val (items, cursor) = page(visits, c)
            obj("total" to visits.size, "cursor" to cursor, "header" to null, "results" to array(items.map { (id, visit) ->
                obj("user" to userJson(user(id), me), "times" to visit.first, "visitDate" to visit.second)
            }))
        }
        // What the user saved, profiles and subcategories; "common" where the viewer saved it too.
        route("GET", "/api/v2/users/{id}/interests") { c ->
            val saved = synchronized(store.savedBy(user(c.path.getValue("id")).id)) { store.savedBy(c.path.getValue("id")).toList() }
            fun interests(items: JsonArray) = saved.mapNotNull { id -> items.firstOrNull { it.field("id") == id } }.map {
                obj("tag" to it.field("name"), "isCommon" to (c.userId != null && it.field("id") in store.savedBy(c.userId)), "category" to null)
            }
            val profiles = interests(store.profiles)
            val subcategories = interests(store.subcategories)
            obj("result" to array(profiles + subcategories), "profile" to array(profiles), "subcategory" to array(subcategories))
        }
        // A user with no picture yet is asked to add one (the seed's wording) before stories count them in.
        fun configs(u: ServerStore.User): JsonObject {
            val first = synchronized(store.boards) { store.boards.values.firstOrNull() }
            return obj(
                "selectedMainTab" to "community",
                "defaultBoard" to first?.let { obj("id" to it.id, "name" to it.name, "canPostImage" to true, "canPostAudio" to false) },
                "addPhotoPopUp" to store.addPhotoPopUp?.takeIf { u.avatarUrl == null }?.deepCopy(),
                // Group chats (their entry, the new group form's languages and name length) and chat bubbles are on.
                "chatConfig" to store.chatConfig?.deepCopy(),
                "allowCustomizeChat" to true,
                // The languages a user may say they speak or learn, and the education levels to pick from.
                "userSelectLanguages" to array(SELECT_LANGUAGES.map(::languageJson)),
                "userInstitutionConfig" to obj("educationLevels" to store.educationLevels.deepCopy()),
                // Every user may turn IRL on and off; the relationship types and profile reactions are the seed's.
                "irlSettings" to obj("enable" to (store.irlEnabled[u.id] ?: false), "canChange" to true),
                "userPageConfig" to obj("hostChemistryLink" to null, "hostDefaultBio" to null, "guestDefaultBio" to null,
                    "relationshipTypeWordings" to store.relationshipTypes.deepCopy()),
                "profileReactions" to store.profileReactions.deepCopy(),
                // The subconscious screen's tip while the question given to each user is unasked.
                "fortuneTellingConfig" to obj(
                    "showEntrance" to false, "entranceTitle" to "", "entranceDesc" to "",
                    "showGiftTokenUserInputPopup" to ((store.giftTokens[u.id] ?: 1) > 0),
                    "giftTokenUserInputPopup" to "A question is on us: ask anything",
                ),
            )
        }
        route("GET", "/api/v2/users/{id}/configs") { c -> configs(user(c.me())) }
        // The same configs as the app's CMS serves them for the user the path names.
        route("GET", "/api/v1/public/configs/pdb/{id}") { c -> configs(user(c.path.getValue("id"))) }
        // The CMS's wordings of the error codes in the language asked (English when it has none of that language).
        route("GET", "/api/v1/public/wordings/pdb") { c ->
            val lang = c.q("lang")?.lowercase()?.takeIf { store.wordings.has(it) } ?: "en-us"
            obj("lang" to lang, "wordings" to store.wordings.get(lang)?.deepCopy())
        }
        // The languages of the user's device, which the IRL languages filter offers.
        route("POST", "/api/v2/users/{id}/optional_languages") { c ->
            user(ownPage(c)).optionalLanguages = strings(c.body, "languages")
            null
        }
        // The share of the profile filled in: bio, personality, gender, pronouns and birth year, a fifth each.
        route("GET", "/api/v2/users/{id}/edit_profile_progress") { c ->
            val u = user(c.me())
            val filled = listOf(u.bio.isNotBlank(), u.personality != null, u.gender != null, u.pronouns.isNotEmpty(), u.birthYear != null)
            obj("editProfileProgress" to filled.count { it } * 100 / filled.size)
        }
        route("PUT", "/api/v2/users/{id}/relationship_type") { c ->
            val me = user(c.me())
            if (c.path["id"] != me.id) refuse("E40301", "Only your own relationship type can be changed")
            me.relationshipTypeId = c.b("id")?.toIntOrNull() ?: refuse("E40003", "A relationship type needs an id")
            obj("relationshipType" to relationshipTypeJson(me.relationshipTypeId!!))
        }
        route("PUT", "/api/v2/users/{id}/bio") { c ->
            val me = user(c.me())
            me.bio = c.b("bio").orEmpty()
            userJson(me, me.id)
        }
        route("PUT", "/api/v2/users/{id}/username/") { c ->
            val me = user(c.me())
            val name = c.b("username")?.trim()?.takeIf { it.isNotEmpty() } ?: refuse("E40003", "A username is needed")
            if (store.users.values.any { it !== me && it.username.equals(name, ignoreCase = true) }) {
                refuse("E40902", "The username is taken")
            }
            me.username = name
            userJson(me, me.id)
        }
        route("PUT", "/api/v2/users/{id}/gender") { c ->
            val me = user(c.me())
            me.gender = c.b("gender")
            obj("genderStatus" to genderJson(me))
        }
        route("PUT", "/api/v2/users/{id}/pronouns") { c ->
            val me = user(c.me())
            me.pronouns = strings(c.body, "pronouns")
            obj("genderStatus" to genderJson(me))
        }
        route("PUT", "/api/v2/users/{id}/birthYear") { c ->
            val me = user(c.me())
            // The chat's birth confirm sends a date ("1990-01-01"), the profile a year.
            val year = c.body.get("birthYear")?.asInt ?: c.body.get("birthDate")?.asString?.substringBefore('-')?.toIntOrNull()
                ?: refuse("E40003", "A birth year is needed")
            if (year !in 1900..java.time.Year.now().value) refuse("E40003", "No such birth year")
            me.birthYear = year
            obj("id" to me.id, "birthYear" to year, "image" to avatarOf(me))
        }
        // The languages a user speaks and learns: PUT adds the codes, DELETE takes them away; each list holds at most
        // MAX_LANGUAGES.
        route("PUT", "/api/v2/users/{id}/selected_languages") { c ->
            val me = user(ownPage(c))
            for ((list, name) in listOf(me.speaking to "speaking", me.learning to "learning")) {
                val added = strings(c.body, name).filter { it !in list }.distinct()
                if (list.size + added.size > MAX_LANGUAGES) refuse("E40003", "At most $MAX_LANGUAGES $name languages")
                list += added
            }
            null
        }
        route("DELETE", "/api/v2/users/{id}/selected_languages") { c ->
            val me = user(ownPage(c))
            me.speaking.removeAll(strings(c.body, "speaking").toSet())
            me.learning.removeAll(strings(c.body, "learning").toSet())
            null
        }
        // The profession and education the settings edit, as last sent; a form with nothing in it is refused.
        route("GET", "/api/v2/users/{id}/works") { c -> worksJson(user(c.path.getValue("id"))) }
        route("PUT", "/api/v2/users/{id}/works") { c ->
            val me = user(ownPage(c))
            val works = c.b("job")?.trim().orEmpty() to c.b("company")?.trim().orEmpty()
            if (works.first.isEmpty() && works.second.isEmpty()) refuse("E40003", "A job or a company is needed")
            me.works = works
            null
        }
        route("GET", "/api/v2/users/{id}/institution") { c -> institutionJson(user(c.path.getValue("id"))) }
        route("PUT", "/api/v2/users/{id}/institution") { c ->
            val me = user(ownPage(c))
            val level = c.b("educationLevel").orEmpty()
            val school = c.b("institution")?.trim().orEmpty()
            val year = c.body.get("graduationYear")?.asInt?.takeIf { it > 0 } ?: 0
            if (level.isEmpty() && school.isEmpty() && year == 0) refuse("E40003", "A degree, a school or a year is needed")
            me.institution = Triple(level, school, year)
            null
        }
        // The user's region as administrative divisions: this machine's country, with none under it.
        route("GET", "/api/v2/users/{userId}/admin_divisions") { c ->
            user(c.path.getValue("userId"))
            obj("code" to java.util.Locale.getDefault().country, "divisions" to null)
        }
        // A voice message is first uploaded to storage, which is not rebuilt: one can only be taken
        // down (an empty list).
        // The voice message is the user's uploaded audio that the metadata names (none: taken off).
        route("PUT", "/api/v2/users/{id}/voice_message") { c ->
            val me = user(ownPage(c))
            me.voiceMessages = strings(c.body, "audios").map { registered(it, me.id, "audio").key }
            obj("audios" to voiceJson(me))
        }
        // A user's PDB page: created once by its owner, who then turns it on or off and opens or
        // closes it to others; a user without one has an empty page id.
        route("GET", "/api/v2/users/{id}/page") { c -> pdbPageJson(user(c.path.getValue("id")).id) }
        route("POST", "/api/v2/users/{id}/page") { c ->
            val me = ownPage(c)
            store.pdbPages.computeIfAbsent(me) { ServerStore.PdbPage(store.newId("page")) }
            pdbPageJson(me)
        }
        route("PUT", "/api/v2/users/{id}/page") { c ->
            val page = store.pdbPages[ownPage(c)] ?: notFound("PDB page")
            c.body.get("pdbPageStatus")?.let { page.on = it.asBoolean }
            c.body.get("pdbPublicAccess")?.let { page.publicAccess = it.asBoolean }
            c.body.get("pdbAllowVoting")?.let { page.allowVoting = it.asBoolean }
            c.body.get("pdbCommentAccess")?.let { page.commentAccess = it.asBoolean }
            null
        }
        // Votes on pages are not rebuilt: there are none to clear.
        route("DELETE", "/api/v2/users/{id}/page/votes") { c -> store.pdbPages[ownPage(c)] ?: notFound("PDB page"); null }
        // Who voted on a user's PDB page: a record per voter and typing system, newest first.
        route("GET", "/api/v2/users/{id}/page/votes") { c ->
            val pdbPage = store.pdbPages[user(c.path.getValue("id")).id] ?: notFound("PDB page")
            val votes = store.profileVotes[pdbPage.id].orEmpty().flatMap { (voter, types) ->
                types.map { (system, type) -> Triple(voter, type, store.voteDates["${pdbPage.id}/$voter/$system"] ?: 0L) }
            }.sortedByDescending { it.third }
            val (items, cursor) = page(votes, c)
            obj("total" to votes.size, "cursor" to cursor, "results" to array(items.map { (voter, type, date) ->
                obj("user" to userJson(user(voter), c.me()), "vote" to obj("createDate" to date, "personality" to type))
            }))
        }
        // Who saved a user's PDB page, newest first.
        route("GET", "/api/v2/users/{id}/page/saves") { c ->
            val pdbPage = store.pdbPages[user(c.path.getValue("id")).id] ?: notFound("PDB page")
            val saves = store.saved.filterValues { pdbPage.id in it }.keys.map { it to (store.saveDates["${pdbPage.id}/$it"] ?: 0L) }
                .sortedByDescending { it.second }
            val (items, cursor) = page(saves, c)
            obj("total" to saves.size, "cursor" to cursor, "results" to array(items.map { (saver, date) ->
                obj("user" to userJson(user(saver), c.me()), "createDate" to date)
            }))
        }
        route("POST", "/api/v2/users/{id}/blocked") { c ->
            val target = c.b("userId") ?: refuse("E40003", "userId is needed")
            user(target)
            if (target == c.me()) refuse("E40003", "Can't block oneself")
            store.block(c.me(), target)
            obj("relationStatus" to store.followStatus(c.me(), target), "blockRelationStatus" to store.blockStatus(c.me(), target))
        }
        route("DELETE", "/api/v2/users/{id}/blocked/{target}") { c ->
            val target = c.path.getValue("target")
            store.blocks[c.me()]?.remove(target)
            obj("relationStatus" to store.followStatus(c.me(), target), "blockRelationStatus" to store.blockStatus(c.me(), target))
        }
        route("POST", "/api/v2/users/{id}/following") { c ->
            val target = c.b("userId") ?: refuse("E40003", "userId is needed")
            user(target)
            val me = c.me()
            if (store.blockStatus(me, target) != "none") refuse("E40302", "Blocked")
            if (target != me && store.follows.computeIfAbsent(me) { java.util.concurrent.ConcurrentHashMap.newKeySet() }.add(target)) {
                store.notify(target, source = 2, type = 5, fromId = me, title = "started following you")
            }
            obj("followRelationStatus" to store.followStatus(me, target))
        }
        route("DELETE", "/api/v2/users/{id}/following/{target}") { c ->
            val target = c.path.getValue("target")
            store.follows[c.me()]?.remove(target)
            obj("followRelationStatus" to store.followStatus(c.me(), target))
        }
        route("GET", "/api/v2/users/{id}/following") { c ->
            userList(store.follows[c.path.getValue("id")].orEmpty().sorted(), c)
        }
        route("GET", "/api/v2/users/{id}/followers") { c -> userList(store.followersOf(c.path.getValue("id")), c) }
        // The AI friends the user follows, by name when a query is given.
        route("GET", "/api/v2/users/{id}/ai_friends/following") { c ->
            val query = c.q("query")?.lowercase()
            val followed = store.aiFriends.values.filter { c.path["id"] in it.followers && (query == null || query in it.name.lowercase()) }.sortedBy { it.id }
            val (items, cursor) = page(followed, c)
            obj("total" to followed.size, "cursor" to cursor, "results" to array(items.map { aiFriendJson(it, c.userId) }))
        }
        route("GET", "/api/v2/users/{id}/posts") { c ->
            val mine = store.posts.filter { it.authorId == c.path.getValue("id") }.sortedByDescending { it.createDate }
            val (items, cursor) = page(mine, c)
            obj("results" to array(items.map { postJson(it, c.userId) }), "total" to mine.size, "cursor" to cursor)
        }
        // The user's replies on every board, newest first, each with its post and what it answers.
        route("GET", "/api/v2/users/{id}/posts/replies") { c ->
            val mine = store.posts.flatMap { post -> post.replies.filter { it.authorId == c.path.getValue("id") }.map { it to post } }
                .sortedByDescending { it.first.createDate }
            val (items, cursor) = page(mine, c)
            obj("results" to array(items.map { (reply, post) -> userReplyJson(reply, post, c.userId) }), "total" to mine.size, "cursor" to cursor)
        }
        // The user's activities, as the user center and the hobbies tab show them, each once it has
        // any: community (the posts made, the latest pictures), personality (the profiles typed),
        // database (the items saved) and the user's PDB page.
        route("GET", "/api/v2/users/{id}/activities") { c ->
            val u = user(c.path.getValue("id"))
            val posts = store.posts.filter { it.authorId == u.id }.sortedByDescending { it.createDate }
            val typed = store.profiles.count { store.profileVotes[it.field("id")]?.get(u.id).orEmpty().isNotEmpty() }
            val saved = store.savedBy(u.id).size
            fun activity(type: String, behaviour: String, count: Int, images: List<JsonElement> = emptyList(), profile: JsonElement? = null) =
                obj("id" to u.id, "type" to type, "display" to null, "activity" to obj("behaviour" to behaviour, "count" to count),
                    "image" to null, "images" to array(images), "profile" to profile)
            obj("activities" to array(listOfNotNull(
                activity("community", "posts", posts.size, posts.flatMap { it.images }.mapNotNull(store::uploadedUrl).take(3).map(::image))
                    .takeIf { posts.isNotEmpty() },
                activity("personality", "typed", typed).takeIf { typed > 0 },
                activity("database", "saved", saved).takeIf { saved > 0 },
                store.pdbPages[u.id]?.let { activity("pdbPage", "", 0, profile = obj("id" to it.id, "image" to avatarOf(u), "catIcon" to null)) },
            )))
        }
        // The user's moments: the posts they made, newest first, each as a moment with the post as its detail.
        route("GET", "/api/v2/users/{id}/moments") { c ->
            val mine = store.posts.filter { it.authorId == c.path.getValue("id") }.sortedByDescending { it.createDate }
            val (items, cursor) = page(mine, c)
            val moments = items.map {
                obj("id" to "m-${it.id}", "momentID" to it.id, "momentType" to "post", "userID" to it.authorId,
                    "createTimestamp" to it.createDate, "updateTimestamp" to it.createDate, "detail" to postJson(it, c.userId))
            }
            obj("results" to array(moments), "total" to mine.size, "cursor" to cursor)
        }
    }

    // ---- inbox: unread counts by kind, notifications newest first (read once listed), deletion ----

    private fun inboxOf(c: Call): MutableList<ServerStore.Notice> {
        val id = c.path.getValue("userId")
        if (id != c.me()) refuse("E40301", "Not your inbox")
        return store.inbox.computeIfAbsent(id) { java.util.concurrent.CopyOnWriteArrayList() }
    }

    private fun inboxRoutes() {
        route("GET", "/api/v2/inbox/{userId}/summary") { c ->
            val unread = inboxOf(c).filter { !it.read }
            fun count(vararg types: Int) = unread.count { it.source == 2 && it.type in types }
            obj("summary" to obj(
                "unreadAll" to unread.size, "unreadReplyAndMention" to count(2, 3), "unreadSystem" to unread.count { it.source == 1 },
                "unreadFollower" to count(5), "unreadLike" to count(4), "unreadAward" to count(10, 11),
            ))
        }
        route("GET", "/api/v2/inbox/{userId}/messages") { c ->
            val source = c.q("source")?.toIntOrNull() ?: 0
            val types = c.q("types")?.split(',')?.mapNotNull { it.trim().toIntOrNull() }
            val notices = inboxOf(c).filter { (source == 0 || it.source == source) && (types == null || it.type in types) }.reversed()
            val (items, cursor) = page(notices, c, 20)
            items.forEach { it.read = true }
            obj("cursor" to cursor, "user" to userJson(user(c.me()), c.userId), "results" to array(items.map { n ->
                obj(
                    "id" to n.id, "createTimestamp" to n.createDate, "notificationSource" to n.source, "notificationType" to n.type,
                    "sourceTitle" to n.title, "sourceContent" to null, "targetContent" to null, "targetOpContent" to null,
                    "sourceUsers" to array(listOfNotNull(n.fromId?.let { store.users[it] }).map { userJson(it, c.userId) }),
                )
            }))
        }
        route("DELETE", "/api/v2/inbox/{userId}/messages/{id}") { c ->
            val id = c.path.getValue("id")
            if (!inboxOf(c).removeIf { it.id == id }) notFound("Message $id")
            null
        }
    }

    private fun userList(ids: List<String>, c: Call): JsonObject {
        val query = c.q("query")?.lowercase()
        val users = ids.mapNotNull { store.users[it] }.filter { query == null || query in it.username.lowercase() }
        val (items, cursor) = page(users, c)
        return obj("total" to users.size, "cursor" to cursor, "results" to array(items.map { userJson(it, c.userId) }))
    }

    private fun postRoutes() {
        // The explore screen's board types (the seed's board "type"), each with its boards; the
        // first type is the default one, served with its boards.
        fun boardsOfType(type: String) = synchronized(store.boards) { store.boards.values.filter { it.type == type }.sortedBy { it.id } }
        fun typeIds() = synchronized(store.boards) { store.boards.values.map { it.type }.filter { it.isNotEmpty() }.distinct().sorted() }
        fun typeBoards(type: String) = obj("boardTypeID" to type, "cursor" to obj("limit" to 50, "nextCursor" to ""),
            "results" to array(boardsOfType(type).map(::boardJson)))
        route("GET", "/api/v2/community/boards/types") { c ->
            val types = typeIds()
            obj("boardTypes" to array(types.map { obj("id" to it, "name" to it) }),
                "defaultTopic" to typeBoards(types.firstOrNull().orEmpty()))
        }
        route("GET", "/api/v2/community/boards/types/{type}/boards") { c -> typeBoards(c.path.getValue("type")) }
        route("POST", "/api/v2/community/boards/{board}/posts") { c ->
            val board = board(c.path.getValue("board"))
            val content = c.b("content").orEmpty()
            if (content.isBlank() && strings(c.body, "images").isEmpty()) refuse("E40003", "A post needs content")
            val post = ServerStore.Post(
                store.newId("p"), board.id, c.me(), c.b("title"), content, strings(c.body, "images"), store.now(),
            )
            store.posts += post
            obj("post" to postJson(post, c.userId))
        }
        route("GET", "/api/v2/community/boards/{board}/posts") { c ->
            val board = board(c.path.getValue("board"))
            val posts = store.posts.filter { it.boardId == board.id }.let { list ->
                if (c.q("sort") == "hot") list.sortedByDescending { it.replies.size + likes(it.votes, 1) }
                else list.sortedByDescending { it.createDate }
            }
            val (items, cursor) = page(posts, c)
            obj("cursor" to cursor, "posts" to array(items.map { postJson(it, c.userId) }))
        }
        route("GET", "/api/v2/community/feeds") { c -> feed(c) { true } }
        route("GET", "/api/v2/community/feeds/latest") { c -> feed(c) { true } }
        // The store holds no places, so the region feed is every post, newest first.
        route("GET", "/api/v2/community/region_feeds/v2") { c -> feed(c) { true } }
        // The boards a post can go to, 20 at a time (by "cursor"): those whose name holds the
        // query, ignoring case, or all of them without one.
        route("GET", "/api/v2/community/boards") { c ->
            val query = c.q("query").orEmpty()
            val found = synchronized(store.boards) { store.boards.values.filter { it.name.contains(query, ignoreCase = true) } }
            val from = c.q("cursor")?.toIntOrNull()?.coerceIn(0, found.size) ?: 0
            val to = minOf(found.size, from + 20)
            obj("total" to found.size, "results" to array(found.subList(from, to).map(::boardJson)),
                "cursor" to obj("limit" to 20, "nextCursor" to if (to < found.size) "$to" else ""))
        }
        // A board's detail as its wiki sheet shows it: the board, and as its weekly leaders the
        // posts made in it in the last seven days, the most liked first. The store's boards have
        // no rules and no moderators.
        route("GET", "/api/v2/community/boards/{board}") { c ->
            val board = board(c.path.getValue("board"))
            val weekAgo = store.now() - 7L * 24 * 60 * 60 * 1000
            val leaders = store.posts.filter { it.boardId == board.id && it.createDate >= weekAgo }
                .sortedByDescending { likes(it.votes, 1) }.take(10)
            obj("id" to board.id, "name" to board.name, "description" to board.description, "canCheckLog" to false,
                "followCount" to store.joinedBoards.values.count { board.id in it }, "isMod" to false,
                "mods" to JsonArray(), "postCount" to store.posts.count { it.boardId == board.id },
                "rules" to JsonArray(), "sourceID" to 0, "sourceType" to "",
                "topUserPosts" to array(leaders.map { postJson(it, c.userId) }))
        }
        // A board's page header: the board, the caller's relation to it, its member and post counts,
        // and as top members the authors with the most posts in it. The store's boards have no cover
        // image, no source and no moderators.
        route("GET", "/api/v2/community/boards/{board}/basic") { c ->
            val board = board(c.path.getValue("board"))
            val posts = store.posts.filter { it.boardId == board.id }
            val joined = c.userId?.let { board.id in store.joinedBy(it) } == true
            val top = posts.groupingBy { it.authorId }.eachCount().entries.sortedByDescending { it.value }.take(3)
            obj("board" to obj("id" to board.id, "name" to board.name, "wiki" to board.description,
                "image" to null, "isBanned" to false, "isBoardMod" to false, "isModerated" to false,
                "memberCount" to store.joinedBoards.values.count { board.id in it }, "postCount" to posts.size,
                "userBoardRelation" to if (joined) "joined" else "none", "joinBoardStrategy" to "",
                "canPostImage" to true, "canPostAudio" to true,
                "topMembers" to array(top.map { userJson(user(it.key), c.userId) })))
        }
        // Whether the caller may post in the board: the store keeps no posting rules, so any
        // signed-in user may, with text, images and audio.
        route("GET", "/api/v2/community/boards/{board}/pre/post") { c ->
            val board = board(c.path.getValue("board"))
            obj("canPost" to (c.userId != null), "placeholder" to board.name, "canPostImage" to true, "canPostAudio" to true)
        }
        // What the join sheet shows before joining: the board and its member count. The store's
        // boards have no rules, and none needs approval or a join message.
        route("GET", "/api/v2/community/boards/{board}/join") { c ->
            val board = board(c.path.getValue("board"))
            obj("boardID" to board.id, "name" to board.name, "description" to board.description, "image" to null,
                "members" to store.joinedBoards.values.count { board.id in it }, "needApprove" to false,
                "needJoinMessage" to false, "joinToPost" to false, "showDialog" to false,
                "rules" to JsonArray(), "globalRules" to JsonArray())
        }
        route("POST", "/api/v2/community/boards/{board}/join") { c ->
            store.joinedBy(c.me()).putIfAbsent(board(c.path.getValue("board")).id, store.now())
            obj("needApprove" to false)
        }
        route("DELETE", "/api/v2/community/boards/{board}/join") { c ->
            store.joinedBy(c.me()).remove(c.path.getValue("board"))
            null
        }
        // The boards the caller joined, a page at a time (by "cursor"), each with the posts that
        // others made in it since the caller joined or last posted there as its unread count.
        route("GET", "/api/v2/community/users/me/boards") { c ->
            val me = c.me()
            val since = synchronized(store.joinedBy(me)) { store.joinedBy(me).toMap() }
            val joined = synchronized(store.boards) { since.keys.mapNotNull { store.boards[it] } }
            val from = c.q("cursor")?.toIntOrNull()?.coerceIn(0, joined.size) ?: 0
            val to = minOf(joined.size, from + 20)
            obj("boards" to array(joined.subList(from, to).map { board ->
                    val mine = store.posts.filter { it.boardId == board.id && it.authorId == me }.maxOfOrNull { it.createDate } ?: 0L
                    val read = maxOf(since.getValue(board.id), mine)
                    boardJson(board).apply {
                        addProperty("new", store.posts.count { it.boardId == board.id && it.authorId != me && it.createDate > read })
                        addProperty("userBoardRelation", "joined")
                    }
                }),
                "cursor" to obj("limit" to 20, "nextCursor" to if (to < joined.size) "$to" else ""),
                "total" to joined.size,
                "trendingImage" to null)
        }
        // The boards a user joined, in the order joined, a page at a time (by "nextCursor"), each
        // marked joined when the caller joined it too.
        route("GET", "/api/v2/community/users/{userId}/boards") { c ->
            val ids = store.joinedBy(c.path.getValue("userId")).let { synchronized(it) { it.keys.toList() } }
            val joined = synchronized(store.boards) { ids.mapNotNull { store.boards[it] } }
            val (items, cursor) = page(joined, c)
            val mine = c.userId?.let { store.joinedBy(it) }.orEmpty()
            obj("results" to array(items.map { board ->
                    boardJson(board).apply { if (board.id in mine) addProperty("userBoardRelation", "joined") }
                }),
                "total" to joined.size, "cursor" to cursor)
        }
        route("GET", "/api/v2/community/feeds/following") { c ->
            val following = store.follows[c.me()].orEmpty()
            feed(c) { it.authorId in following }
        }
        route("GET", "/api/v2/community/boards/{board}/posts/{post}") { c ->
            obj("post" to postJson(post(c.path.getValue("board"), c.path.getValue("post")), c.userId))
        }
        route("DELETE", "/api/v2/community/boards/{board}/posts/{post}") { c ->
            val post = post(c.path.getValue("board"), c.path.getValue("post"))
            if (post.authorId != c.me()) refuse("E40301", "Not your post")
            store.posts.remove(post)
            obj("postId" to post.id)
        }
        // Its author edits a post: its title, content and pictures become the ones sent.
        route("PUT", "/api/v2/community/boards/{board}/posts/{post}") { c ->
            val post = post(c.path.getValue("board"), c.path.getValue("post"))
            if (post.authorId != c.me()) refuse("E40301", "Not your post")
            val content = c.b("content").orEmpty()
            if (content.isBlank() && strings(c.body, "images").isEmpty()) refuse("E40003", "A post needs content")
            post.title = c.b("title")
            post.content = content
            post.images = strings(c.body, "images")
            obj("post" to postJson(post, c.userId))
        }
        route("POST", "/api/v2/community/boards/{board}/posts/{post}/votes") { c ->
            val post = post(c.path.getValue("board"), c.path.getValue("post"))
            val liked = post.votes[c.me()] == 1
            vote(post.votes, c).also {
                if (!liked && post.votes[c.me()] == 1 && post.authorId != c.me()) {
                    store.notify(post.authorId, source = 2, type = 4, fromId = c.me(), title = "liked your post")
                }
            }
        }
        route("POST", "/api/v2/community/boards/{board}/posts/{post}/replies") { c ->
            val post = post(c.path.getValue("board"), c.path.getValue("post"))
            // The app sends "0" for a reply to the post itself.
            val to = c.b("replyToCommentID")?.takeIf { it != "0" }?.let { id -> post.replies.firstOrNull { it.id == id } ?: notFound("Comment $id") }
            val content = c.b("comment").orEmpty()
            if (content.isBlank() && strings(c.body, "images").isEmpty()) refuse("E40003", "A comment needs content")
            val reply = ServerStore.Reply(
                store.newId("r"), post.id, c.me(), to?.let { it.rootId ?: it.id }, to?.id, content,
                strings(c.body, "images"), store.now(),
            )
            post.replies += reply
            val repliedTo = to?.authorId ?: post.authorId
            if (repliedTo != c.me()) store.notify(repliedTo, source = 2, type = 2, fromId = c.me(), title = "replied to you")
            obj("postReply" to replyJson(reply, post, c.userId))
        }
        route("GET", "/api/v2/community/boards/{board}/posts/{post}/replies") { c ->
            val post = post(c.path.getValue("board"), c.path.getValue("post"))
            val root = c.q("rootID")
            val replies = post.replies.filter { it.rootId == root }.let { list ->
                if (c.q("sort") == "hot") list.sortedByDescending { likes(it.votes, 1) } else list.sortedBy { it.createDate }
            }
            val (items, cursor) = page(replies, c)
            obj(
                "cursor" to cursor,
                "hasMore" to cursor.get("nextCursor").asString.isNotEmpty(),
                "results" to array(items.map { replyJson(it, post, c.userId) }),
            )
        }
        route("GET", "/api/v2/community/boards/{board}/posts/{post}/replies/{reply}") { c ->
            val post = post(c.path.getValue("board"), c.path.getValue("post"))
            val reply = post.replies.firstOrNull { it.id == c.path.getValue("reply") } ?: notFound("Comment")
            // The app reads the post inside the reply (PostReplyDetail.post), and whether the viewer joined its
            // board: the reply page lets only members reply.
            val joined = c.userId?.let { post.boardId in store.joinedBy(it) } == true
            fun withBoard() = postJson(post, c.userId).apply { getAsJsonObject("board")?.addProperty("userBoardRelation", if (joined) "joined" else "none") }
            obj("postReply" to replyJson(reply, post, c.userId).apply { add("post", withBoard()) }, "post" to withBoard())
        }
        route("POST", "/api/v2/community/boards/{board}/posts/{post}/replies/{reply}/votes") { c ->
            val post = post(c.path.getValue("board"), c.path.getValue("post"))
            vote((post.replies.firstOrNull { it.id == c.path.getValue("reply") } ?: notFound("Comment")).votes, c)
        }
    }

    /** The newest posts that [keep] lets through, less those of blocked users, as a FeedsData page. */
    private fun feed(c: Call, keep: (ServerStore.Post) -> Boolean): JsonObject {
        val posts = store.posts.filter { keep(it) && store.blockStatus(c.userId, it.authorId) == "none" }
            .sortedByDescending { it.createDate }
        val (items, cursor) = page(posts, c)
        return obj("cursor" to cursor, "results" to array(items.map { postJson(it, c.userId) }), "total" to posts.size)
    }

    /** Sets the caller's vote (1 like, 2 dislike, 0 none) and gives the totals. */
    private fun vote(votes: MutableMap<String, Int>, c: Call): JsonObject {
        val me = c.me()
        when (val type = c.body.get("voteType")?.asInt ?: 0) {
            1, 2 -> votes[me] = type
            else -> votes.remove(me)
        }
        return obj("currentVote" to (votes[me] ?: 0), "likeCount" to likes(votes, 1), "dislikeCount" to likes(votes, 2))
    }

    /** An analysis as the app's AnalysisDetailData and ProfileAnalysis read it, with its profile. */
    private fun analysisJson(analysis: ServerStore.Analysis, viewer: String?) = obj(
        "id" to analysis.id,
        "type" to "analysis",
        "author" to userJson(user(analysis.authorId), viewer),
        "content" to analysis.content,
        "createTimestamp" to analysis.createDate,
        "updateTimestamp" to analysis.createDate,
        "likeCount" to likes(analysis.votes, 1),
        "dislikeCount" to likes(analysis.votes, 2),
        "myLikeDislikeAction" to (viewer?.let { analysis.votes[it] } ?: 0),
        "commentCount" to analysis.replies.size,
        "beenCommentedByMe" to analysis.replies.any { it.authorId == viewer },
        "beenSavedByMe" to false,
        "isHidden" to false,
        "isPinned" to false,
        "userTypings" to array(emptyList()),
        "profile" to store.profiles.firstOrNull { it.field("id") == analysis.profileId }?.let { profileJson(it, viewer) },
    )

    /** A reply to an analysis as the app's ReplyResult and ProfileAnalysis read it: a root reply counts those under it. */
    private fun analysisReplyJson(reply: ServerStore.Reply, analysis: ServerStore.Analysis, viewer: String?) = obj(
        "id" to reply.id,
        "type" to "analysis_reply",
        "author" to userJson(user(reply.authorId), viewer),
        "content" to reply.content,
        "createTimestamp" to reply.createDate,
        "updateTimestamp" to reply.createDate,
        "likeCount" to likes(reply.votes, 1),
        "dislikeCount" to likes(reply.votes, 2),
        "myLikeDislikeAction" to (viewer?.let { reply.votes[it] } ?: 0),
        "commentCount" to analysis.replies.count { it.rootId == reply.id },
        "beenCommentedByMe" to analysis.replies.any { it.rootId == reply.id && it.authorId == viewer },
        "beenSavedByMe" to false,
        "isHidden" to false,
        "isPinned" to false,
        "isReported" to false,
        "userTypings" to array(emptyList()),
        "replyTo" to analysis.replies.firstOrNull { it.id == reply.replyToId }?.let { to ->
            obj("id" to to.id, "type" to "analysis_reply", "comment" to to.content, "author" to userJson(user(to.authorId), viewer))
        },
    )

    /**
     * The analyses users write on a profile and the replies to them: a reply to a reply goes under
     * that reply's root; a profile's page of replies is its root replies, or with rootID those under one.
     */
    private fun analysisRoutes() {
        fun analysis(c: Call) = store.analyses.firstOrNull { it.id == c.path["analysisId"] && it.profileId == c.path["profileId"] }
            ?: notFound("Analysis ${c.path["analysisId"]}")
        route("POST", "/api/v2/profiles/{profileId}/analyses") { c ->
            val profileId = c.path.getValue("profileId")
            if (store.profiles.none { it.field("id") == profileId }) notFound("Profile $profileId")
            val content = c.b("comment").orEmpty()
            if (content.isBlank()) refuse("E40003", "An analysis needs content")
            val analysis = ServerStore.Analysis(store.newId("a"), profileId, c.me(), content, store.now())
            store.analyses += analysis
            obj("analysis" to analysisJson(analysis, c.userId))
        }
        route("GET", "/api/v2/profiles/{profileId}/analyses/{analysisId}") { c ->
            obj("analysis" to analysisJson(analysis(c), c.userId))
        }
        // Asked before an analysis is written: the profile must be one that takes analyses.
        route("POST", "/api/v2/profiles/{profileId}/analyses/pre/add") { c ->
            c.me()
            if (store.profiles.none { it.field("id") == c.path["profileId"] }) notFound("Profile ${c.path["profileId"]}")
            null
        }
        // Its author edits an analysis's text.
        route("PUT", "/api/v2/profiles/{profileId}/analyses/{analysisId}") { c ->
            val analysis = analysis(c)
            if (analysis.authorId != c.me()) refuse("E40301", "Only your own analysis can be edited")
            analysis.content = c.b("comment")?.takeIf { it.isNotBlank() } ?: refuse("E40003", "An analysis needs content")
            obj("analysis" to analysisJson(analysis, c.userId))
        }
        route("POST", "/api/v2/profiles/{profileId}/analyses/{analysisId}/replies") { c ->
            val analysis = analysis(c)
            val to = c.b("replyToId")?.let { id -> analysis.replies.firstOrNull { it.id == id } ?: notFound("Reply $id") }
            val content = c.b("comment").orEmpty()
            if (content.isBlank()) refuse("E40003", "A reply needs content")
            val reply = ServerStore.Reply(
                store.newId("r"), analysis.id, c.me(), to?.let { it.rootId ?: it.id }, to?.id, content, emptyList(), store.now(),
            )
            analysis.replies += reply
            val repliedTo = to?.authorId ?: analysis.authorId
            if (repliedTo != c.me()) store.notify(repliedTo, source = 2, type = 2, fromId = c.me(), title = "replied to you")
            obj("analysisReply" to analysisReplyJson(reply, analysis, c.userId))
        }
        route("GET", "/api/v2/profiles/{profileId}/analyses/{analysisId}/replies/{replyId}") { c ->
            val analysis = analysis(c)
            val reply = analysis.replies.firstOrNull { it.id == c.path["replyId"] } ?: notFound("Reply ${c.path["replyId"]}")
            // The app reads the analysis inside the reply (AnalysisReplyDetailData.analysis).
            obj("analysisReply" to analysisReplyJson(reply, analysis, c.userId).apply { add("analysis", analysisJson(analysis, c.userId)) })
        }
        // Its author edits a reply's text.
        route("PUT", "/api/v2/profiles/{profileId}/analyses/{analysisId}/replies/{replyId}") { c ->
            val analysis = analysis(c)
            val reply = analysis.replies.firstOrNull { it.id == c.path["replyId"] } ?: notFound("Reply ${c.path["replyId"]}")
            if (reply.authorId != c.me()) refuse("E40301", "Only your own reply can be edited")
            val content = c.b("comment").orEmpty()
            if (content.isBlank()) refuse("E40003", "A reply needs content")
            reply.content = content
            obj("analysisReply" to analysisReplyJson(reply, analysis, c.userId))
        }
        // sort: "new" newest first, "old" oldest first, else (default) most liked, then oldest.
        route("GET", "/api/v2/profiles/{profileId}/analyses/{analysisId}/replies") { c ->
            val analysis = analysis(c)
            val root = c.q("rootID")
            val replies = analysis.replies.filter { it.rootId == root }.let { list ->
                when (c.q("sort")) {
                    "new" -> list.sortedByDescending { it.createDate }
                    "old" -> list.sortedBy { it.createDate }
                    else -> list.sortedWith(compareByDescending<ServerStore.Reply> { likes(it.votes, 1) }.thenBy { it.createDate })
                }
            }
            val (items, cursor) = page(replies, c)
            obj("cursor" to cursor, "results" to array(items.map { analysisReplyJson(it, analysis, c.userId) }), "total" to replies.size)
        }
    }

    private fun chatRoutes() {
        // The credentials ChatManager connects to the chat service (the stand-in in stubs/io/getstream) with.
        route("GET", "/api/v2/chats/currentUserInfo") { c ->
            val me = user(c.me())
            val session = store.openSession(me.id)
            obj("apiKey" to "pdb-local", "id" to me.id, "name" to me.username, "avatar" to avatarOf(me), "token" to session.accessToken)
        }
        // Accepting another user's chat request: their chat is kept as accepted.
        route("POST", "/api/v2/chats/accept") { c ->
            val target = user(c.b("targetUserID") ?: refuse("E40003", "targetUserID is needed")).id
            if (store.blockStatus(c.me(), target) != "none") refuse("E40302", "Blocked")
            store.acceptedChats.computeIfAbsent(c.me()) { java.util.concurrent.ConcurrentHashMap.newKeySet() }.add(target)
            val cid = "messaging:" + directChannel(c.me(), target)
            if (io.getstream.chat.android.client.ChatClient.instance().findChannel(cid) != null) {
                chatChannel(cid, target, listOf(target, c.me()), mapOf("chatType" to "friend"))
            }
            null
        }
        // The chat bubble styles on offer (as seeded) and the one the user picked ("0": the default bubble).
        route("GET", "/api/v2/chats/customize") { c ->
            obj("selectedNameColorID" to "", "nameColors" to JsonArray(), "selectedChatBubbleStyleID" to (store.chatBubbles[c.me()] ?: "0"),
                "chatBubbleStyles" to store.chatBubbleStyles.deepCopy())
        }
        route("POST", "/api/v2/chats/customize") { c ->
            val id = c.b("chatBubbleStyleID") ?: refuse("E40003", "chatBubbleStyleID is needed")
            if (id != "0" && store.chatBubbleStyles.none { it.field("id") == id }) notFound("Chat bubble style $id")
            if (id == "0") store.chatBubbles.remove(c.me()) else store.chatBubbles[c.me()] = id
            null
        }
        // The chats tab's bubbles banner (a FriendBanner): the bubble the user sent at onboarding, none yet an empty text.
        route("GET", "/api/v2/summary/bubbles") { c ->
            obj("type" to "bubble", "title" to "Bubbles", "description" to store.bubbles[c.me()].orEmpty(), "lottie" to "",
                "targetLink" to null, "color" to 0xFF5B7CFA.toInt(), "remain" to null)
        }
        route("POST", "/api/v2/chats/fresh_user_info") { c ->
            c.me()
            JsonObject().apply {
                strings(c.body, "ids").mapNotNull { store.users[it] }.forEach { add(it.id, obj("id" to it.id, "userImage" to avatarOf(it))) }
            }
        }
        // The direct chat with a user (the user page's "Hi"): one channel for the two, named after both ids.
        route("GET", "/api/v2/chats/info") { c ->
            val me = user(c.me())
            val target = user(c.q("targetUserID") ?: refuse("E40003", "targetUserID is needed"))
            if (store.blockStatus(me.id, target.id) != "none") refuse("E40302", "Blocked")
            val channel = directChat(me.id, target.id)
            obj(
                "id" to channel, "apiKey" to "pdb-local", "banners" to array(emptyList()),
                "chatChannelInfo" to directChatInfo(channel, me.id),
                "currentUser" to userJson(me, c.userId), "targetUser" to userJson(target, c.userId),
                "token" to c.token, "accept" to store.acceptedChats[target.id].orEmpty().contains(me.id), "accepted" to true,
                "stopTimestamp" to null, "progress" to 0, "randomImages" to array(emptyList()),
            )
        }
    }

    /** The direct chat of two users: one channel for the two, named after both ids. */
    private fun directChannel(a: String, b: String) = "dm-" + listOf(a, b).sorted().joinToString("-")

    /** Makes the direct chat of [me] and [target] on the chat service (or keeps it); gives its id. */
    private fun directChat(me: String, target: String): String {
        val channel = directChannel(me, target)
        // A chat kept as a request becomes a friends' one once the two are friends; another kind stays.
        val kept = io.getstream.chat.android.client.ChatClient.instance().findChannel("messaging:$channel")?.extraData?.get("chatType")
        val kind = if (kept == null || kept == "request") directChatKind(me, target) else kept
        chatChannel("messaging:$channel", me, listOf(me, target), mapOf("chatType" to kind))
        return channel
    }

    /** The app's ChatChannelInfo of the direct chat [channel]. */
    private fun directChatInfo(channel: String, creator: String) = obj(
        "channelID" to channel, "channelType" to "messaging", "type" to "messaging",
        "createDate" to store.now(), "creator" to creator, "id" to channel, "lastMessageDate" to null,
    )

    /** A direct chat is a friends' chat once the two follow each other or one accepted the other's request; before, a request. */
    private fun directChatKind(a: String, b: String) =
        if (store.followStatus(a, b) == "friends" || store.acceptedChats[a].orEmpty().contains(b) || store.acceptedChats[b].orEmpty().contains(a)) "friend"
        else "request"

    /** A user as the chat service knows them: id, name and picture. */
    private fun chatUser(id: String) = user(id).let { io.getstream.chat.android.models.User(id = it.id, name = it.username, image = avatarOf(it).get("picURL").asString) }

    /**
     * The app's server makes each chat it hands out on the chat service (the chat stand-in in
     * stubs/io/getstream, in this process): channel [cid] with [members] (by id; their roles in a
     * group) and its kind in [extraData].
     */
    private fun chatChannel(cid: String, creator: String?, members: List<String>, extraData: Map<String, Any>,
        roles: Map<String, String> = emptyMap(), name: String? = null, image: String? = null) =
        io.getstream.chat.android.client.ChatClient.instance().upsertChannel(cid, creator?.let(::chatUser) ?: io.getstream.chat.android.models.User(),
            members.map { io.getstream.chat.android.models.Member(chatUser(it), channelRole = roles[it]) }, extraData, name, image)

    /** A group's chat: a livestream channel of the group's name and icon, with its members in their roles. */
    private fun groupChannel(group: ServerStore.Group): io.getstream.chat.android.models.Channel {
        val roles = synchronized(group.members) { group.members.toMap() }
        val owner = roles.entries.firstOrNull { it.value == "owner" }?.key ?: roles.keys.firstOrNull()
        return chatChannel("$GROUP_CHANNEL_TYPE:${group.id}", owner, roles.keys.toList(),
            mapOf("groupId" to group.id, "groupType" to group.type), roles, group.name, group.icon.takeIf { it.isNotEmpty() })
    }

    /**
     * The user's place in the check-in cycle: how many of its days are claimed (a streak of days in
     * a row, ended today or yesterday) and whether today's is.
     */
    private fun checkInProgress(me: String): Pair<Int, Boolean> {
        val days = store.checkIns[me].orEmpty()
        val today = store.today()
        val last = days.lastOrNull()
        if (last == null || last < today - 1) return 0 to false
        var streak = 1
        while (streak < days.size && days[days.size - 1 - streak] == last - streak) streak++
        val size = store.checkInRewards.size.coerceAtLeast(1)
        val claimedToday = last == today
        val done = if (claimedToday && streak % size == 0) size else streak % size
        return done to claimedToday
    }

    private fun checkInJson(me: String): JsonObject {
        val (done, claimedToday) = checkInProgress(me)
        val toMidnight = 86_400L - Math.floorMod(System.currentTimeMillis() / 1000, 86_400L)
        val days = JsonArray()
        store.checkInRewards.forEachIndexed { i, coins ->
            // Collected days, today's day (ready until midnight), the next day once today's is
            // collected (coming at midnight), then the days after (locked until theirs).
            val status = when {
                i < done -> "collected"
                i == done && !claimedToday -> "ready"
                i == done -> "coming"
                else -> "locked"
            }
            val wait = if (status == "collected") 0 else toMidnight + 86_400L * (i - done - if (claimedToday) 0 else 1).coerceAtLeast(0)
            days.add(obj("coins" to coins, "nextStageSecond" to wait, "status" to status))
        }
        return obj("available" to !claimedToday, "results" to days)
    }

    private fun pack(type: String): JsonObject? =
        store.coinPacks.map { it.asJsonObject }.firstOrNull { it.get("type")?.asString == type }

    /** A user's own balance: another's is not shown. Coins are earned by the daily check-in and rewarded ads. */
    private fun coinRoutes() {
        // The blur of a chat request lifted for the user, once the app's reward ad was watched.
        route("POST", "/api/v2/coins/unlock_request") { c ->
            val cid = c.b("cid")?.takeIf { it.isNotEmpty() } ?: refuse("E40003", "An unlock needs the chat's id")
            if (!store.unlockedRequests.computeIfAbsent(user(c.me()).id) { ConcurrentHashMap.newKeySet() }.add(cid)) {
                refuse("E40902", "This chat request is already unlocked")
            }
            null
        }
        route("GET", "/api/v2/coins/check_in") { c -> checkInJson(user(c.me()).id) }
        route("POST", "/api/v2/coins/check_in") { c ->
            val me = user(c.me()).id
            val (done, claimedToday) = checkInProgress(me)
            if (claimedToday) refuse("E40901", "Already checked in today")
            val reward = store.checkInRewards.getOrNull(done) ?: 0
            store.addCoins(me, reward, "Daily check-in")
            store.checkIns.computeIfAbsent(me) { java.util.concurrent.CopyOnWriteArrayList() } += store.today()
            null
        }
        // The rewarded-ad pack gives its coins up to its max times a day; "free" is what is left today.
        route("GET", "/api/v2/coins/packs") { c ->
            val me = user(c.me()).id
            val watched = store.adRewards[me].orEmpty().count { it == store.today() }
            val packs = JsonArray()
            store.coinPacks.forEach { p ->
                val copy = p.asJsonObject.deepCopy()
                if (copy.get("type")?.asString == "shortVideo") {
                    copy.get("max")?.asInt?.let { copy.addProperty("free", (it - watched).coerceAtLeast(0)) }
                }
                packs.add(copy)
            }
            obj("results" to packs)
        }
        route("POST", "/api/v2/coins/ad_reward") { c ->
            val me = user(c.me()).id
            val ad = pack("shortVideo") ?: refuse("E40401", "No rewarded ads")
            val watched = store.adRewards[me].orEmpty().count { it == store.today() }
            if (ad.get("max")?.asInt?.let { watched >= it } == true) refuse("E40902", "No more rewarded ads today")
            store.addCoins(me, ad.get("coins")?.asInt ?: 0, "Rewarded video")
            store.adRewards.computeIfAbsent(me) { java.util.concurrent.CopyOnWriteArrayList() } += store.today()
            null
        }
        // The user's own coin grants and spends, newest first, a page at a time.
        route("GET", "/api/v2/coins/{id}/transactions") { c ->
            val me = user(c.me()).id
            if (c.path["id"] != me) refuse("E40301", "Only your own transactions can be read")
            val (items, cursor) = page(store.coinEntries.filter { it.userId == me }.reversed(), c)
            obj("cursor" to cursor, "results" to array(items.map {
                obj("id" to it.id, "coins" to it.coins, "createDate" to it.createDate, "description" to it.description)
            }))
        }
        route("GET", "/api/v2/coins/{id}") { c ->
            val me = user(c.me()).id
            if (c.path["id"] != me) refuse("E40301", "Only your own balance can be read")
            obj("coins" to (store.coins[me] ?: 0))
        }
    }

    private fun fortuneJson(f: ServerStore.Fortune?) = obj(
        "fortune" to f?.let {
            obj("id" to it.id, "userID" to it.userId, "question" to it.question, "answer" to it.answer,
                "resolved" to true, "read" to it.read, "feedback" to it.feedback)
        },
        "asked" to (f != null),
    )

    private fun currentFortune(userId: String): ServerStore.Fortune? =
        if (userId in store.fortuneStartedOver) null else store.fortunes.lastOrNull { it.userId == userId }

    /**
     * The subconscious (fortune) screens: a question costs a token (given ones first) and is answered
     * from the words of the question and the asker's personality type.
     */
    private fun subconsciousRoutes() {
        route("GET", "/api/v2/subconscious/configs") { obj("extraRequiredInfo" to "personality") }
        route("GET", "/api/v2/subconscious/fortunes/current") { c -> fortuneJson(currentFortune(c.me())) }
        route("GET", "/api/v2/subconscious/fortunes/{id}") { c ->
            val f = store.fortunes.firstOrNull { it.id == c.path["id"] && it.userId == c.me() } ?: notFound("Fortune ${c.path["id"]}")
            f.read = true
            fortuneJson(f)
        }
        route("POST", "/api/v2/subconscious/fortunes/refresh") { c -> store.fortuneStartedOver += c.me(); null }
        route("GET", "/api/v2/subconscious/users/{id}/tokens") { c ->
            val id = user(c.path.getValue("id")).id
            obj("tokens" to (store.fortuneTokens[id] ?: 0), "giftTokens" to store.giftTokens.computeIfAbsent(id) { 1 })
        }
        route("GET", "/api/v2/subconscious/questions") { c ->
            val (items, cursor) = page(store.questions.toList(), c)
            obj("total" to store.questions.size(), "cursor" to cursor, "results" to array(items.map { it.deepCopy() }))
        }
        route("POST", "/api/v2/subconscious/fortunes") { c ->
            val me = user(c.me())
            val question = c.b("questionId")?.let { id -> store.questions.firstOrNull { it.field("id") == id }?.field("content") ?: notFound("Question $id") }
                ?: c.b("content")?.trim()?.takeIf { it.isNotEmpty() } ?: refuse("E40003", "A fortune needs a question")
            when {
                store.giftTokens.computeIfAbsent(me.id) { 1 } > 0 -> store.giftTokens.merge(me.id, -1, Int::plus)
                (store.fortuneTokens[me.id] ?: 0) > 0 -> store.fortuneTokens.merge(me.id, -1, Int::plus)
                else -> refuse("E40202", "No fortune tokens left")
            }
            val words = question.split(Regex("\\W+")).filter { it.length > 3 }
            val word = listOf("Patience", "Courage", "Change", "Trust", "Rest", "Bloom")[Math.floorMod(question.lowercase().hashCode(), 6)]
            val type = me.personality ?: "your type"
            val answer = obj("schema_version" to (c.b("schemaVersion") ?: "v1"), "data" to obj(
                "fortuneWord" to word,
                "fortuneConclusion" to "$word will answer \"$question\"" + (words.maxByOrNull { it.length }?.let { " where $it is concerned" } ?: "") + ".",
                "personalityAnalysis" to "As $type, you meet ${word.lowercase()} in your own way.",
                "questionException" to null,
            ))
            val f = ServerStore.Fortune(store.newId("f"), me.id, question, answer)
            store.fortunes += f
            store.fortuneStartedOver -= me.id
            fortuneJson(f)
        }
        route("POST", "/api/v2/subconscious/fortunes/{id}/feedback") { c ->
            val f = store.fortunes.firstOrNull { it.id == c.path["id"] && it.userId == c.me() } ?: notFound("Fortune ${c.path["id"]}")
            f.feedback = c.b("feedback")?.takeIf { it == "like" || it == "dislike" } ?: refuse("E40003", "Feedback is like or dislike")
            null
        }
    }

    /** The app's ChatInfoData of an instant chat that is matched. */
    private fun instantChatJson(chat: ServerStore.InstantChat, c: Call) = obj(
        "id" to chat.id, "apiKey" to "pdb-local", "banners" to array(emptyList()),
        "chatChannelInfo" to obj(
            "channelID" to chat.channelId, "channelType" to "messaging", "type" to "messaging",
            "createDate" to chat.createDate, "creator" to chat.userId, "id" to chat.id, "lastMessageDate" to null,
        ),
        "currentUser" to userJson(user(chat.userId), c.userId), "targetUser" to userJson(user(chat.partnerId!!), c.userId),
        "token" to c.token, "accept" to true, "accepted" to true, "stopTimestamp" to null, "progress" to 0,
        "randomImages" to array(emptyList()),
    )

    private fun instantChatRoutes() {
        route("POST", "/api/v2/instant_chats/start") { c ->
            val chat = store.startInstantChat(user(c.me()).id)
            chat.partnerId?.let { chatChannel("messaging:${chat.channelId}", it, listOf(it, chat.userId), mapOf("chatType" to "instant")) }
            // The waiting screen shows some other users' pictures while no one is matched.
            val others = store.users.values.filter { it.id != chat.userId }.take(3).map(::avatarOf)
            obj("id" to chat.id, "handleToken" to chat.handleToken, "accepted" to (chat.partnerId != null), "randomImages" to array(others))
        }
        route("GET", "/api/v2/instant_chats/current") { c ->
            val me = c.me()
            obj("chats" to array(store.instantChats.filter { it.userId == me && !it.stopped && it.partnerId != null }.map { instantChatJson(it, c) }))
        }
        // The users the user was matched with, latest first, each once; isSent once written to.
        route("GET", "/api/v2/instant_chats/histories") { c ->
            val me = c.me()
            val partners = store.instantChats.filter { it.userId == me && it.partnerId != null }.sortedByDescending { it.createDate }
                .distinctBy { it.partnerId }
            val (items, cursor) = page(partners, c)
            obj("cursor" to cursor, "result" to array(items.map { chat ->
                obj(
                    "user" to userJson(user(chat.partnerId!!), me), "time" to chat.createDate,
                    "isSent" to store.instantMessages.any { it.first == me && it.second == chat.partnerId },
                )
            }))
        }
        route("POST", "/api/v2/instant_chats/messages") { c ->
            val me = c.me()
            val to = c.b("userID") ?: refuse("E40003", "A message needs a user")
            if (store.instantChats.none { it.userId == me && it.partnerId == to }) refuse("E40301", "No instant chat with $to")
            val text = c.b("message")?.takeIf { it.isNotBlank() } ?: refuse("E40003", "A message needs text")
            store.instantMessages += Triple(me, to, text)
            null
        }
        route("DELETE", "/api/v2/instant_chats/{id}") { c ->
            if (!store.stopInstantChat(c.me(), c.path.getValue("id"))) notFound("Instant chat")
            null
        }
    }

    /** The discover tab: the counts, its entrances and search tabs (none are configured here), the subcategory feed. */
    private fun discoverRoutes() {
        route("GET", "/api/v2/summary/heading") {
            obj("profileCount" to store.profiles.size(), "boardCount" to synchronized(store.boards) { store.boards.size },
                "backgroundImage" to image("https://example.invalid/discover/background.png"))
        }
        route("GET", "/api/v2/summary/discover_v2") { obj("tabs" to JsonArray()) }
        // The trending search's sections that the stand-in serves: planets, trending profiles (while it holds any), categories.
        route("GET", "/api/v2/summary/tabs_order") {
            val types = listOfNotNull("planets", "trendingProfiles".takeIf { store.profiles.size() > 0 }, "categories")
            obj("headerShows" to false, "tabs" to array(types.map { obj("title" to "", "type" to it) }))
        }
        // Trending profiles: each category's profiles, most voted first.
        route("GET", "/api/v2/summary/trending_profiles") { c ->
            obj("titles" to array(store.categories.mapNotNull { cat ->
                val subIds = store.subcategories.filter { it.field("categoryId") == cat.field("id") }.map { it.field("id") }
                store.profiles.filter { it.field("subcategoryId") in subIds }.map { profileJson(it, c.userId) }
                    .sortedByDescending { it.get("voteCount").asInt }.takeIf { it.isNotEmpty() }
                    ?.let { obj("title" to cat.field("name"), "profiles" to array(it)) }
            }))
        }
        route("GET", "/api/v2/summary/discover_subcategories") { c ->
            // Each subcategory that has profiles, under its category's name, with its profiles.
            val subs = store.subcategories.filter { sub -> store.profiles.any { it.field("subcategoryId") == sub.field("id") } }
            val (items, cursor) = page(subs, c)
            obj("total" to subs.size, "cursor" to cursor, "results" to array(items.map { sub ->
                obj(
                    "subcategory" to subcategoryJson(sub, c.userId),
                    "subTitle" to store.categories.firstOrNull { it.field("id") == sub.field("categoryId") }?.field("name"),
                    "profiles" to array(store.profiles.filter { it.field("subcategoryId") == sub.field("id") }.map { profileJson(it, c.userId) }),
                )
            }))
        }
    }

    /** A subcategory as search shows it: with its category and the names of its profiles. */
    private fun foundSubcategory(sub: JsonElement, c: Call) = subcategoryJson(sub, c.userId).apply {
        addProperty("categoryID", sub.field("categoryId"))
        addProperty("propertyID", "")
        add("catIcon", image("https://example.invalid/categories/${sub.field("categoryId")}.png"))
        addProperty("topProfiles", store.profiles.filter { it.field("subcategoryId") == sub.field("id") }.joinToString { it.field("name") })
    }

    /** Profile search: by name (or all for a blank keyword), within a subcategory or category when given. */
    private fun searchRoutes() {
        fun found(c: Call): List<JsonElement> {
            val keyword = c.q("keyword")?.lowercase().orEmpty()
            val inCategory = c.q("cid")?.let { cid -> store.subcategories.filter { it.field("categoryId") == cid }.map { it.field("id") } }
            return store.profiles.filter { p ->
                p.field("name").lowercase().contains(keyword) &&
                    (c.q("pid") == null || p.field("subcategoryId") == c.q("pid")) &&
                    (inCategory == null || p.field("subcategoryId") in inCategory)
            }.sortedBy { it.field("name") }
        }
        for (path in listOf("/api/v2/search/profiles", "/api/v2/search/top_profiles")) route("GET", path) { c ->
            val profiles = found(c)
            val (items, cursor) = page(profiles, c)
            obj("count" to profiles.size, "cursor" to cursor, "results" to array(items.map { profileJson(it, c.userId) }))
        }
        // The top of a search: the profiles, subcategories and boards whose names hold the keyword.
        route("GET", "/api/v2/search/top") { c ->
            val keyword = c.q("keyword")?.lowercase().orEmpty()
            val subs = store.subcategories.filter { keyword in it.field("name").lowercase() }
            val boards = synchronized(store.boards) { store.boards.values.filter { keyword in it.name.lowercase() } }
            obj(
                "profiles" to array(found(c).take(TOP_COUNT).map { profileJson(it, c.userId) }),
                "subcategories" to array(subs.take(TOP_COUNT).map { foundSubcategory(it, c) }),
                "boards" to array(boards.take(TOP_COUNT).map(::boardJson)),
            )
        }
        // The profile search's filters: every category, with its subcategories under it.
        route("GET", "/api/v2/search/filters") { _ ->
            val results = store.categories.map { cat ->
                val children = store.subcategories.filter { it.field("categoryId") == cat.field("id") }
                obj(
                    "source" to "category", "sourceID" to cat.field("id"), "name" to cat.field("name"),
                    "subFilters" to array(children.map { obj("source" to "subcategory", "sourceID" to it.field("id"), "name" to it.field("name")) }),
                )
            }
            obj("results" to array(results), "selectedPropertyIndex" to null)
        }
        route("GET", "/api/v2/search/subcategories") { c ->
            val keyword = c.q("keyword")?.lowercase().orEmpty()
            val subs = store.subcategories.filter { keyword in it.field("name").lowercase() }.sortedBy { it.field("name") }
            val (items, cursor) = page(subs, c)
            obj("count" to subs.size, "cursor" to cursor, "results" to array(items.map { foundSubcategory(it, c) }))
        }
        route("GET", "/api/v2/search/boards") { c ->
            val keyword = c.q("keyword")?.lowercase().orEmpty()
            val boards = synchronized(store.boards) { store.boards.values.filter { keyword in it.name.lowercase() } }.sortedBy { it.name }
            val (items, cursor) = page(boards, c)
            obj("count" to boards.size, "cursor" to cursor, "results" to array(items.map(::boardJson)))
        }
        // Users whose names hold the keyword, but not those blocked either way.
        route("GET", "/api/v2/search/users") { c ->
            val keyword = c.q("keyword")?.lowercase().orEmpty()
            val users = store.users.values.filter { keyword in it.username.lowercase() && store.blockStatus(c.userId, it.id) == "none" }
                .sortedBy { it.username.lowercase() }
            val (items, cursor) = page(users, c)
            obj("count" to users.size, "cursor" to cursor, "results" to array(items.map { userJson(it, c.userId) }))
        }
    }

    /**
     * The GIF service that the app's server proxies, over the seed's catalogue: trending is the whole
     * catalogue, greeting the GIFs tagged so, a search those whose title or tags hold every word
     * asked. Each GIF is served as the picker's renditions of its image, which this server serves.
     */
    private fun giphyRoutes() {
        fun gifs(c: Call, found: List<ServerStore.Gif>): JsonObject {
            val (items, cursor) = page(found, c)
            return obj("total" to found.size, "cursor" to cursor, "results" to array(items.map { gif ->
                val image = store.uploads.getValue(gif.id)
                val rendition = obj("url" to "${c.base}uploads/${gif.id}", "width" to image.width, "height" to image.height, "size" to image.bytes!!.size)
                obj("selectedRenditions" to obj("scrollPreview" to rendition, "sendPreview" to rendition, "sendOrigin" to rendition))
            }))
        }
        route("GET", "/api/v2/giphy/gifs/trending") { c -> gifs(c, store.gifs) }
        route("GET", "/api/v2/giphy/gifs/greeting") { c -> gifs(c, store.gifs.filter { "greeting" in it.tags }) }
        route("GET", "/api/v2/giphy/gifs/search") { c ->
            val words = c.q("query")?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
            if (words.isEmpty()) refuse("E40003", "A search needs words")
            gifs(c, store.gifs.filter { gif -> words.all { word -> word in gif.title.lowercase() || gif.tags.any { word in it } } })
        }
    }

    /**
     * The parts of a multipart form: name to (the part's Content-Type, its bytes). Bytes go through
     * ISO-8859-1, which keeps each byte as one char.
     */
    private fun formParts(c: Call): Map<String, Pair<String, ByteArray>> {
        val boundary = c.contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() }
            ?: refuse("E40003", "An upload is a multipart form")
        val text = String(c.raw, Charsets.ISO_8859_1)
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.associate { part ->
            val head = part.substringBefore("\r\n\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
            val type = Regex("Content-Type: *([^\r\n]*)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1).orEmpty()
            name to (type to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    /**
     * Uploads as the app makes them: it asks for a signed form (the storage's and the one that
     * registers the file), posts the file to the storage's URL, then the metadata to the other;
     * the metadata names the file where it is used (a voice message, an AI friend's picture).
     */
    private fun uploadRoutes() {
        fun sign(c: Call, kind: String, endpointName: String, duration: Int?): JsonObject {
            val me = user(c.me()).id
            val type = c.b("contentType")?.takeIf { it.startsWith("$kind/") } ?: refuse("E40003", "A $kind upload needs a $kind type")
            val upload = ServerStore.Upload(store.newId(kind), me, kind, type, duration)
            upload.width = c.body.get("width")?.asInt ?: 0
            upload.height = c.body.get("height")?.asInt ?: 0
            store.uploads[upload.key] = upload
            val metadata = obj("key" to upload.key, "type" to type).toString()
            return obj(
                "s3Endpoint" to obj("url" to "${c.base}uploads/${upload.key}", "formData" to obj("key" to upload.key)),
                endpointName to obj("url" to "${c.base}api/v2/uploads/${upload.key}", "formData" to obj("metadata" to metadata)),
                "metadata" to metadata, "endpoint" to null,
            )
        }
        route("POST", "/api/v2/image_endpoints") { c ->
            if ((c.body.get("filesize")?.asLong ?: 0) <= 0) refuse("E40003", "An image upload needs its size")
            sign(c, "image", "imageEndpoint", null)
        }
        // The user's own picture and background: signed, uploaded, then set by their metadata.
        for (what in listOf("avatar", "bg_image")) route("POST", "/api/v2/users/{id}/${what}_endpoints") { c ->
            ownPage(c)
            sign(c, "image", "imageEndpoint", null)
        }
        route("PUT", "/api/v2/users/{id}/avatar") { c ->
            val me = user(ownPage(c))
            me.avatarUrl = registered(c.b("metadata").orEmpty(), me.id, "image").url
            obj("avatar" to avatarOf(me))
        }
        route("PUT", "/api/v2/users/{id}/bg_image") { c ->
            val me = user(ownPage(c))
            me.backgroundUrl = registered(c.b("metadata").orEmpty(), me.id, "image").url
            obj("backgroundImage" to image(me.backgroundUrl!!))
        }
        route("POST", "/api/v2/audios/sign") { c ->
            val duration = c.body.get("duration")?.asInt?.takeIf { it > 0 } ?: refuse("E40003", "An audio upload needs its duration")
            sign(c, "audio", "audioEndpoint", duration)
        }
        // The storage: takes the file of a signed upload, once.
        route("POST", "/uploads/{key}") { c ->
            val upload = store.uploads[c.path.getValue("key")] ?: notFound("Upload")
            val parts = formParts(c)
            if (parts["key"]?.second?.toString(Charsets.UTF_8) != upload.key) refuse("E40301", "The form is not this upload's")
            val (type, bytes) = parts["file"] ?: refuse("E40003", "The form has no file")
            if (type != upload.contentType || bytes.isEmpty()) refuse("E40003", "The file is not the signed one")
            if (upload.bytes != null) refuse("E40902", "Already uploaded")
            upload.bytes = bytes
            null
        }
        // Registers the stored file under the metadata it was signed with.
        route("POST", "/api/v2/uploads/{key}") { c ->
            val upload = store.uploads[c.path.getValue("key")] ?: notFound("Upload")
            if (upload.bytes == null) refuse("E40401", "The file was not uploaded")
            val metadata = formParts(c)["metadata"]?.second?.toString(Charsets.UTF_8)
            if (metadata.isNullOrEmpty() || JsonParser.parseString(metadata).field("key") != upload.key) refuse("E40301", "The metadata is not this upload's")
            val url = "${c.base}uploads/${upload.key}"
            upload.url = url
            if (upload.kind == "audio") {
                obj("audioExtend" to obj("url" to url, "contentType" to upload.contentType, "duration" to upload.duration), "metadata" to metadata)
            } else {
                obj("endpoint" to url, "metadata" to metadata)
            }
        }
    }

    /** The registered upload of the user's that [metadata] names. */
    private fun registered(metadata: String, userId: String, kind: String): ServerStore.Upload {
        val key = runCatching { JsonParser.parseString(metadata).field("key") }.getOrNull()
        return store.uploads[key]?.takeIf { it.url != null && it.ownerId == userId && it.kind == kind } ?: notFound("Uploaded $kind")
    }

    private fun otherRoutes() {
        route("GET", "/api/v2/onboarding/configs") { obj("pages" to store.onboardingPages.deepCopy()) }
        // The profile onboarding's steps the user has left: a bio, an IRL story, an IRL song.
        route("GET", "/api/v2/onboarding/edit_profile") { c ->
            val me = user(c.me())
            obj("needBio" to me.bio.isBlank(), "needUploadIRL" to store.stories.none { it.userId == me.id }, "needIRLTrack" to (store.irlTracks[me.id] == null))
        }
        // Which onboardings the user is done with: the user's (every step of onboardingJson sent), the personality's
        // (a type recorded) and the community's (a post made).
        route("GET", "/api/v2/onboarding/check") { c ->
            val me = user(c.me())
            val owed = onboardingJson(me)
            obj("onBoarding" to obj("user" to owed.entrySet().none { it.value.asBoolean }, "personality" to !owed.get("needMBTIRecording").asBoolean,
                "community" to store.posts.any { it.authorId == me.id }))
        }
        // The push token of the signed-in user's app, kept until a newer one comes.
        route("POST", "/api/v1/fcm/tokens") { c ->
            if (c.b("userID") != c.me()) refuse("E40301", "Only your own token can be sent")
            val token = c.b("token")?.takeIf { it.isNotBlank() } ?: refuse("E40003", "A token is needed")
            store.fcmTokens[c.me()] = token
            ServerStore.LOG.info("push token of ${c.me()}: $token")
            null
        }
        // The sign-out's removal of the device's push token (the path names the token; the app signs out first): only the
        // signed-in caller's own when a session comes with it.
        route("DELETE", "/api/v1/fcm/tokens/{token}") { c ->
            val token = c.path.getValue("token")
            val owners = store.fcmTokens.filter { (user, kept) -> kept == token && (c.userId == null || user == c.userId) }.keys
            if (owners.isEmpty()) notFound("Push token")
            owners.forEach { store.fcmTokens.remove(it, token); ServerStore.LOG.info("push token of $it removed") }
            null
        }
        route("POST", "/api/v2/onboarding/bubble") { c ->
            val message = c.b("message")?.takeIf { it.isNotBlank() } ?: refuse("E40003", "A bubble needs a message")
            obj("send" to (store.bubbles.putIfAbsent(c.me(), message) == null))
        }
        route("GET", "/api/v2/users/nearby/summary") { c ->
            val me = c.me()
            val near = store.users.values.filter { it.id != me && store.irlEnabled[it.id] != false && store.blockStatus(me, it.id) == "none" }.sortedBy { it.id }
            obj("title" to "${near.size} people nearby", "users" to array(near.take(5).map { userJson(it, me) }), "fake" to false)
        }
        // The nearby list: the people of the summary, a page at a time; nobody is paid, so it comes blurred.
        route("GET", "/api/v2/users/nearby/details/v2") { c ->
            val me = c.me()
            val near = store.users.values.filter { it.id != me && store.irlEnabled[it.id] != false && store.blockStatus(me, it.id) == "none" }.sortedBy { it.id }
            val (page, cursor) = page(near, c)
            obj("users" to array(page.map { userJson(it, me) }), "chatSource" to "nearby", "cursor" to cursor, "reset" to false, "blurred" to true)
        }
        route("GET", "/api/v2/users/{id}/irl") { c ->
            user(c.path.getValue("id"))
            obj("enable" to (store.irlEnabled[c.path.getValue("id")] ?: false), "canChange" to (c.path["id"] == c.userId))
        }
        route("PUT", "/api/v2/users/{id}/irl") { c ->
            store.irlEnabled[c.me()] = c.body.get("enable")?.asBoolean ?: false
            null
        }
        // The same rules for every kind of content.
        route("GET", "/api/v2/community/rules/list") { obj("rules" to store.reportRules.deepCopy()) }
        route("GET", "/api/v2/community/rules/{ruleId}") { c ->
            val id = c.path.getValue("ruleId")
            val rule = store.reportRules.getAsJsonArray("items")?.flatMap { it.asJsonObject.getAsJsonArray("rules") }
                ?.firstOrNull { it.field("id") == id }?.asJsonObject ?: notFound("Rule $id")
            val cases = rule.getAsJsonArray("cases").mapIndexed { i, case ->
                obj("id" to "$id-$i", "description" to case.asString, "createDate" to rule.get("createDate").asLong)
            }
            obj("rule" to rule.deepCopy(), "cases" to array(cases))
        }
        route("POST", "/api/v2/community/reports") { c ->
            val report = listOf(c.me(), c.b("source").orEmpty(), c.b("sourceID").orEmpty(), c.b("ruleID").orEmpty(), c.b("reason").orEmpty())
            if (report[2].isEmpty() || report[3].isEmpty()) refuse("E40003", "A report needs what it is about and a rule")
            if (store.reports.any { it.subList(0, 3) == report.subList(0, 3) }) refuse("E40901", "Already reported")
            store.reports += report
            null
        }
        // Awards are bought with coins, and purchases are not rebuilt: no post or comment has an award to pin.
        route("GET", "/api/v2/awards/pin") { obj("post" to null, "analysis" to null, "postReply" to null) }
        // So nobody has given or received one: a user's award ranking, received and sent lists are empty.
        route("GET", "/api/v2/awards/user/{userId}/{list}") { c ->
            user(c.path.getValue("userId"))
            if (c.path["list"] !in setOf("ranking", "received", "sent")) notFound("Award list ${c.path["list"]}")
            obj("cursor" to obj("limit" to 10, "nextCursor" to ""), "results" to array(emptyList()), "total" to 0)
        }
        // Nor has any post or analysis a supporter: its award ranking is empty, the asker unranked.
        route("GET", "/api/v2/awards/user_list/details") { c ->
            if (c.q("source") == null || c.q("sourceID") == null) refuse("E40003", "source and sourceID are needed")
            obj("cursor" to obj("limit" to 10, "nextCursor" to ""), "results" to array(emptyList()), "currentUser" to null)
        }
        route("GET", "/api/v2/awards/user_list/summary") { c ->
            if (c.q("source") == null || c.q("sourceID") == null) refuse("E40003", "source and sourceID are needed")
            obj("total" to 0, "userCount" to 0, "users" to array(emptyList()))
        }
        // Purchases are not rebuilt: nobody has paid, so there is no grace period to grant.
        route("POST", "/api/v2/premium/grace_period") { refuse("E40201", "No purchase to extend") }
        // The premium subscription the app offers, with its plans; the store (Play Billing) prices them.
        route("GET", "/api/v1/apps/pdb/iap/subscriptions") {
            obj("productID" to "wings_pdb", "referencingPlan" to null, "beenProUser" to false, "plans" to array(
                listOf("wings-monthly", "wings-quarterly", "wings-yearly").map { obj("id" to it, "offers" to array(emptyList())) }
            ))
        }
        // No flash sale and no related offer run; no premium user is shown.
        route("GET", "/api/v1/apps/pdb/iap/subscriptions/offers/flash_sale") { obj("cohort" to "none", "offers" to array(emptyList()), "countdown" to 0) }
        route("GET", "/api/v2/premium/offer") {
            obj("exists" to false, "type" to "", "images" to array(emptyList()), "title" to "", "description" to "", "buttonText" to "", "jumpLink" to null, "later" to "")
        }
        route("GET", "/api/v2/premium/power_server_data") { obj("days" to 0, "users" to array(emptyList())) }
    }

    companion object {
        /** How many languages a user may speak, and may learn. */
        private const val MAX_LANGUAGES = 3
        /** The codes of the languages the configs offer to speak or learn. */
        private val SELECT_LANGUAGES = listOf("en", "es", "fr", "de", "ja")

        /** How many of each kind the top of a search shows. */
        private const val TOP_COUNT = 5
        private val running = LinkedHashMap<Int, PdbServer>()

        /** The chat service's channel type of group chats (the app's CHANNEL_TYPE_GROUP). */
        private const val GROUP_CHANNEL_TYPE = "livestream"

        /** How many AI friends one user may create. */
        const val MAX_AI_FRIENDS = 3

        /** The languages an AI friend speaks, by id. */
        private val AI_LANGUAGES = mapOf("en" to "English")

        /** Starts the server on the port of this machine (0: a free one) unless one serves there; returns the port. */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun start(port: Int = 0): Int {
            if (port == 0) running.keys.firstOrNull()?.let { return it }
            if (port in running) return port
            val server = PdbServer()
            val bound = try {
                server.serve(port)
            } catch (e: java.net.BindException) {
                // A copy of this server loaded by another class loader (another Robolectric sandbox) serves there.
                ServerStore.LOG.info("port $port is taken: $e")
                return port
            }
            running[bound] = server
            return bound
        }

        /** The base URL to give the app as the pdb.api.baseUrl property. */
        @JvmStatic
        fun baseUrl(port: Int): String = "http://127.0.0.1:$port/"

        @JvmStatic
        fun main(args: Array<String>) {
            val port = start(args.firstOrNull()?.toIntOrNull() ?: 0)
            println(baseUrl(port))
            Thread.currentThread().join()
        }
    }
}
